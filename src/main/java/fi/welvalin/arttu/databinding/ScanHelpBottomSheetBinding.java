/*
 * Gives typed access to the scan_help_bottom_sheet layout: two close buttons and the bottom-sheet
 * container, all inside a CoordinatorLayout root. Both inflate overloads create the tree and pass
 * it to bind. bind looks up the three children by id in a fixed order and stops at the first one
 * missing. It then casts the root and stores everything in final fields. A layout that lacks any
 * of the three ids cannot be bound.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ScanHelpBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton closeHelpButton;

  @NonNull
  public final AppCompatButton closeHelpButtonBottom;

  /**
   * This is the container found under the id standard_bottom_sheet, not the root. It is the view
   * that a bottom-sheet behavior would be attached to.
   */
  @NonNull
  public final LinearLayout standardBottomSheet;

  private ScanHelpBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton closeHelpButton,
      @NonNull AppCompatButton closeHelpButtonBottom,
      @NonNull LinearLayout standardBottomSheet) {
    this.rootView = rootView;
    this.closeHelpButton = closeHelpButton;
    this.closeHelpButtonBottom = closeHelpButtonBottom;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that root is the layout's root, and the parent argument
    // only supplies layout params. Attaching happens on the next lines, when requested.
    View root = inflater.inflate(R.layout.scan_help_bottom_sheet, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanHelpBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.closeHelpButton;
      AppCompatImageButton closeHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (closeHelpButton == null) {
        break missingId;
      }

      id = R.id.closeHelpButtonBottom;
      AppCompatButton closeHelpButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (closeHelpButtonBottom == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case, so renaming the id in
      // the layout means changing this line too.
      id = R.id.standard_bottom_sheet;
      LinearLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws a
      // ClassCastException here.
      return new ScanHelpBottomSheetBinding((CoordinatorLayout) rootView, closeHelpButton,
          closeHelpButtonBottom, standardBottomSheet);
    }
    // When a view is missing, id still holds the last id tried, so the error names the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
