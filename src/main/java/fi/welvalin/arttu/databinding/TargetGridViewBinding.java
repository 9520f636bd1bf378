/*
 * Binds the buttonsHolder frame of target_grid_view. Unlike a self-contained layout, its views are
 * inflated straight into a container the caller supplies. That container becomes the binding's
 * root, so the binding wraps a view it does not own. There is no parentless inflate, because the
 * layout needs a parent to be added to.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class TargetGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout buttonsHolder;

  private TargetGridViewBinding(@NonNull View rootView, @NonNull FrameLayout buttonsHolder) {
    this.rootView = rootView;
    this.buttonsHolder = buttonsHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked at runtime despite the annotation, so a null parent fails with a clear
    // message before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views as children of parent. The returned
    // view is not needed and is dropped.
    inflater.inflate(R.layout.target_grid_view, parent);
    // Binding starts from parent, so buttonsHolder is searched for among the children just added.
    return bind(parent);
  }

  @NonNull
  public static TargetGridViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.buttonsHolder;
      FrameLayout buttonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonsHolder == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, since it is whatever container the caller passed
      // in.
      return new TargetGridViewBinding(rootView, buttonsHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
