/*
 * Binds the favorite_book_view layout: three ImageViews, a ConstraintLayout and an
 * AppCompatImageButton under a RelativeLayout root. inflate hands the inflated root to bind, which
 * looks up the five child views by id in order and throws a NullPointerException naming the first
 * missing id. The root is stored twice, as rootView and as rootRelativeLayoutBookView. Both hold
 * the same object, so changes made through either field show on the other.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class FavoriteBookViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final ImageView lockCoverImage;

  @NonNull
  public final ConstraintLayout lockCoverLayout;

  @NonNull
  public final ImageView lockSemiTransparentBackground;

  @NonNull
  public final AppCompatImageButton removeButton;

  /**
   * Refers to the very object held in rootView and returned by getRoot, not a separate child; bind
   * sets it from the root cast rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayoutBookView;

  /**
   * Private, so bind is the only caller, and both root parameters always receive the same view.
   */
  private FavoriteBookViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookCoverImage, @NonNull ImageView lockCoverImage,
      @NonNull ConstraintLayout lockCoverLayout, @NonNull ImageView lockSemiTransparentBackground,
      @NonNull AppCompatImageButton removeButton,
      @NonNull RelativeLayout rootRelativeLayoutBookView) {
    this.rootView = rootView;
    this.bookCoverImage = bookCoverImage;
    this.lockCoverImage = lockCoverImage;
    this.lockCoverLayout = lockCoverLayout;
    this.lockSemiTransparentBackground = lockSemiTransparentBackground;
    this.removeButton = removeButton;
    this.rootRelativeLayoutBookView = rootRelativeLayoutBookView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteBookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteBookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent only supplies LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.favorite_book_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteBookViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bookCoverImage;
      // Lookups run in this order; if bookCoverImage and removeButton were both missing, the
      // message would name bookCoverImage.
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.lockCoverImage;
      ImageView lockCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (lockCoverImage == null) {
        break missingId;
      }

      id = R.id.lockCoverLayout;
      ConstraintLayout lockCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockCoverLayout == null) {
        break missingId;
      }

      id = R.id.lockSemiTransparentBackground;
      ImageView lockSemiTransparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockSemiTransparentBackground == null) {
        break missingId;
      }

      id = R.id.removeButton;
      AppCompatImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // No lookup for this field: the root itself fills it, so it can never be missing, and the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootRelativeLayoutBookView = (RelativeLayout) rootView;

      return new FavoriteBookViewBinding((RelativeLayout) rootView, bookCoverImage, lockCoverImage,
          lockCoverLayout, lockSemiTransparentBackground, removeButton, rootRelativeLayoutBookView);
    }
    // Reached only by a break, with id naming the first failed lookup of the five.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
