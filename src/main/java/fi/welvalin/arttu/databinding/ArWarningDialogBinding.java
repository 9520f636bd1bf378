/*
 * Binds the ar_warning_dialog layout, a LinearLayout root with an AppCompatImageView and an
 * AppCompatButton, for code that inflates it or wraps an already inflated view. bind looks up the
 * image, then the button, and throws a NullPointerException naming the first absent id, so a
 * returned binding has both fields set.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ArWarningDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bookCover;

  @NonNull
  public final AppCompatButton dialogButton;

  private ArWarningDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bookCover, @NonNull AppCompatButton dialogButton) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.dialogButton = dialogButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends its LayoutParams here; whether the root is added to it depends
    // on attachToParent.
    View root = inflater.inflate(R.layout.ar_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArWarningDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bookCover;
      AppCompatImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.dialogButton;
      // Reached only after bookCover was found, so a missing button is reported only when the
      // image exists.
      AppCompatButton dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      return new ArWarningDialogBinding((LinearLayout) rootView, bookCover, dialogButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
