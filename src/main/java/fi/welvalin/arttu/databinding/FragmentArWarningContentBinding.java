/*
 * Holds typed references into the fragment_ar_warning_content layout: a LinearLayout root with one
 * required AppCompatImageView, bookCover. Both inflate methods end in bind, which finds that child
 * below the root and builds the holder, or throws a NullPointerException that names the missing
 * ID.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class FragmentArWarningContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bookCover;

  private FragmentArWarningContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bookCover) {
    this.rootView = rootView;
    this.bookCover = bookCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArWarningContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and the XML layout parameters on its root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArWarningContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters, and it returns the
    // inflated root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_ar_warning_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArWarningContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookCover;
      AppCompatImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root of the view tree is not a LinearLayout.
      return new FragmentArWarningContentBinding((LinearLayout) rootView, bookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
