/*
 * Gives typed access to the views of the progress_bar_frame layout: an ImageView, a VideoView and
 * the LinearLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * can also wrap a tree inflated elsewhere; it looks up each child by id, casts the root and builds
 * a holder whose fields never change afterwards. If a required child is missing, the caller gets a
 * NullPointerException that names the resource.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ProgressBarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final VideoView loadingIndicator;

  @NonNull
  public final LinearLayout loadingScreen;

  private ProgressBarFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
      @NonNull VideoView loadingIndicator, @NonNull LinearLayout loadingScreen) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.loadingIndicator = loadingIndicator;
    this.loadingScreen = loadingScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching, so root is always the
    // layout's own root and never parent. Passing parent still lets the inflater build the root's
    // layout params from it.
    View root = inflater.inflate(R.layout.progress_bar_frame, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarFrameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      VideoView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The root itself is the loading screen, so no lookup is needed. A root that is not a
      // LinearLayout fails with a ClassCastException at this cast.
      LinearLayout loadingScreen = (LinearLayout) rootView;

      return new ProgressBarFrameBinding((LinearLayout) rootView, imageView4, loadingIndicator,
          loadingScreen);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
