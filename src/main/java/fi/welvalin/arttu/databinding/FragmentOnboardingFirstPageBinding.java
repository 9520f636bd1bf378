/*
 * Holds typed references into the fragment_onboarding_first_page layout: a RelativeLayout root
 * with two required children, the image arttu and the button next. The inflate methods create the
 * view tree and pass it to bind. bind looks up arttu first and then next, and it returns the
 * holder only when both exist. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class FragmentOnboardingFirstPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arttu;

  @NonNull
  public final AppCompatButton next;

  private FragmentOnboardingFirstPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arttu, @NonNull AppCompatButton next) {
    this.rootView = rootView;
    this.arttu = arttu;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout parameters. The caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the new root instead of the parent, while a
    // non-null parent still sets its layout parameters.
    View root = inflater.inflate(R.layout.fragment_onboarding_first_page, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arttu;
      AppCompatImageView arttu = ViewBindings.findChildViewById(rootView, id);
      if (arttu == null) {
        break missingId;
      }

      // Reached only after arttu was found. If both views are missing, the message names arttu.
      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      return new FragmentOnboardingFirstPageBinding((RelativeLayout) rootView, arttu, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
