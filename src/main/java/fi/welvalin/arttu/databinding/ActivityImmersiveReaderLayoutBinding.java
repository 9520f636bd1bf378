/*
 * Binds the activity_immersive_reader_layout views: a CoordinatorLayout root holding an EditText,
 * a FrameLayout, an ImageView, a ConstraintLayout and an AdvancedWebView from the im.delight
 * webview library. inflate builds the tree and bind looks up the five children by id in that
 * order. It returns a binding only when each one is present; otherwise it throws a
 * NullPointerException with the resource name of the first missing view.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityImmersiveReaderLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final FrameLayout frameLayoutClick;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final AdvancedWebView webview;

  private ActivityImmersiveReaderLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editTextText, @NonNull FrameLayout frameLayoutClick,
      @NonNull ImageView imageView, @NonNull ConstraintLayout linearLayout,
      @NonNull AdvancedWebView webview) {
    this.rootView = rootView;
    this.editTextText = editTextText;
    this.frameLayoutClick = frameLayoutClick;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImmersiveReaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImmersiveReaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the CoordinatorLayout itself rather than
    // the parent. A null parent combined with a true attachToParent fails in addView.
    View root = inflater.inflate(R.layout.activity_immersive_reader_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImmersiveReaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.frameLayoutClick;
      FrameLayout frameLayoutClick = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutClick == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // findChildViewById is generic and casts to the declared variable type. A view with this id
      // that is not a ConstraintLayout therefore throws ClassCastException here, rather than
      // returning null and producing the missing-id message; the same holds for every lookup in
      // this method.
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      AdvancedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. The views are passed in the
      // constructor's parameter order.
      return new ActivityImmersiveReaderLayoutBinding((CoordinatorLayout) rootView, editTextText,
          frameLayoutClick, imageView, linearLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
