/*
 * Gives typed access to the single TextView of the view_page_indicator layout, under a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. bind finds the
 * text view by id and casts the root. If the text view is missing, it throws a
 * NullPointerException that names the missing id.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ViewPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rootPageIndicator;

  private ViewPageIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rootPageIndicator) {
    this.rootView = rootView;
    this.rootPageIndicator = rootPageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached indicator with no parent layout params. The caller can add it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the returned view is the indicator layout
    // itself. That is why bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.view_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageIndicatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // There is only one lookup, so any failure reports this id.
      id = R.id.rootPageIndicator;
      TextView rootPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rootPageIndicator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException here rather than the
      // missing-view error.
      return new ViewPageIndicatorBinding((LinearLayout) rootView, rootPageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
