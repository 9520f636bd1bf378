/*
 * Holds typed references into the fragment_onboarding_second_page layout: a RelativeLayout root
 * with the image arttu and the two buttons next and prev, all required. Either inflate method
 * builds the view tree and hands it to bind. bind searches for the three children in the order
 * arttu, next, prev. It then returns the holder, or it throws a NullPointerException that names
 * the first missing ID.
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

public final class FragmentOnboardingSecondPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arttu;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatButton prev;

  private FragmentOnboardingSecondPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arttu, @NonNull AppCompatButton next,
      @NonNull AppCompatButton prev) {
    this.rootView = rootView;
    this.arttu = arttu;
    this.next = next;
    this.prev = prev;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the XML root layout parameters are not
    // applied until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root rather than the parent because attach is false. A non-null
    // parent still gives the root matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_onboarding_second_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSecondPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arttu;
      AppCompatImageView arttu = ViewBindings.findChildViewById(rootView, id);
      if (arttu == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Checked last, so a missing prev is reported only when arttu and next were both found.
      id = R.id.prev;
      AppCompatButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      // The three views are non-null here. The cast throws a ClassCastException if the root is not
      // a RelativeLayout.
      return new FragmentOnboardingSecondPageBinding((RelativeLayout) rootView, arttu, next, prev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
