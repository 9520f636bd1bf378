/*
 * Binds the activity_web_link layout: a ContentLoadingProgressBar and an AdvancedWebView found by
 * id under a RelativeLayout root. inflate builds the layout and forwards to bind. bind checks the
 * two ids in order and either returns a binding with both set or throws a NullPointerException
 * naming the first one missing.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityWebLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final AdvancedWebView webview;

  private ActivityWebLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull AdvancedWebView webview) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_link, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The progress bar is looked up first, so if both views are missing the message names
      // loadingIndicator, not webview.
      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.webview;
      AdvancedWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the cast requires the root to be a RelativeLayout.
      return new ActivityWebLinkBinding((RelativeLayout) rootView, loadingIndicator, webview);
    }
    // getResourceName gives the full name of the id held at the break, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
