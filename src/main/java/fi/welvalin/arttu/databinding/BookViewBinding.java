/*
 * Binds the book_view layout: an ImageView coverImage and a TextView title under a RelativeLayout
 * root. Both inflate overloads end in bind. bind finds coverImage, then title, by id and throws a
 * NullPointerException naming the first missing one, so callers never see a binding with a null
 * field.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class BookViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView title;

  private BookViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; attachment, if asked for, is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.book_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coverImage;
      // Null means no descendant of rootView carries this id; id already holds it for the message.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is the same view as the argument, cast to RelativeLayout; another root type
      // throws ClassCastException.
      return new BookViewBinding((RelativeLayout) rootView, coverImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
