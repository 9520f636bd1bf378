/*
 * Holds typed references into the fragment_confirm_favorite layout: a LinearLayout root with one
 * required AppCompatImageView, bookCover. Either inflate method creates the tree and passes it to
 * bind. bind locates bookCover below the root, then returns the holder or throws a
 * NullPointerException with the resource name of the missing ID.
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

public final class FragmentConfirmFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bookCover;

  private FragmentConfirmFavoriteBinding(@NonNull LinearLayout rootView,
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
  public static FragmentConfirmFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached anywhere, and no parent layout parameters are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root instead of the parent. A
    // given parent still determines the layout parameters.
    View root = inflater.inflate(R.layout.fragment_confirm_favorite, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookCover;
      AppCompatImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is handed a root that is not a LinearLayout.
      return new FragmentConfirmFavoriteBinding((LinearLayout) rootView, bookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
