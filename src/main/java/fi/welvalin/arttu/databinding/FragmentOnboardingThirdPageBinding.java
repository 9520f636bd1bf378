/*
 * Holds typed references into the fragment_onboarding_third_page layout: a RelativeLayout root
 * with the required image arttu and the buttons next and prev. Both inflate methods finish in
 * bind. bind finds the children in a fixed order and returns the holder only if all three are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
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

public final class FragmentOnboardingThirdPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arttu;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatButton prev;

  private FragmentOnboardingThirdPageBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentOnboardingThirdPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any container, and no parent layout parameters are applied to
    // its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingThirdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is returned for bind. A given
    // parent still determines the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_onboarding_third_page, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingThirdPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips the return with id holding the failed lookup's ID. For example, if next is
    // missing, prev is never searched for.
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

      id = R.id.prev;
      AppCompatButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      return new FragmentOnboardingThirdPageBinding((RelativeLayout) rootView, arttu, next, prev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
