/*
 * Binds the activity_immersive_reader_warn_user_message layout: a ConstraintLayout root with a
 * Button, a CheckBox, an ImageView and a TextView. inflate creates the tree and bind finds the
 * four children by id. It returns the binding only if all four are present, and otherwise throws a
 * NullPointerException with the resource name of the first absent view.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ActivityImmersiveReaderWarnUserMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonIrWarnContinue;

  @NonNull
  public final CheckBox checkBoxIrWarn;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  private ActivityImmersiveReaderWarnUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonIrWarnContinue, @NonNull CheckBox checkBoxIrWarn,
      @NonNull ImageView imageView2, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonIrWarnContinue = buttonIrWarnContinue;
    this.checkBoxIrWarn = checkBoxIrWarn;
    this.imageView2 = imageView2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImmersiveReaderWarnUserMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImmersiveReaderWarnUserMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout itself is returned. A parent is needed only
    // when attachToParent is true, and a null one then fails in addView.
    View root = inflater.inflate(R.layout.activity_immersive_reader_warn_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImmersiveReaderWarnUserMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups use R.id constants taken from the layout's id names. Renaming an id in the
      // layout removes the constant, so this reference must change with it or the code stops
      // compiling.
      id = R.id.button_ir_warn_continue;
      Button buttonIrWarnContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonIrWarnContinue == null) {
        break missingId;
      }

      id = R.id.checkBox_ir_warn;
      CheckBox checkBoxIrWarn = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIrWarn == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout. The views are
      // passed in the constructor's parameter order.
      return new ActivityImmersiveReaderWarnUserMessageBinding((ConstraintLayout) rootView,
          buttonIrWarnContinue, checkBoxIrWarn, imageView2, textView);
    }
    // If id names no resource, getResourceName throws Resources.NotFoundException before this
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
