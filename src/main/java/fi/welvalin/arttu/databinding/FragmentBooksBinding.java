/*
 * Holds typed references into the fragment_books layout: a RelativeLayout root with three required
 * children, booksList, loadingIndicator and noSearchResults. The inflate methods produce the view
 * tree and pass it to bind. bind looks up each child in a fixed order and builds the holder only
 * when all three are found. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class FragmentBooksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksList;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final TextView noSearchResults;

  private FragmentBooksBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView booksList,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull TextView noSearchResults) {
    this.rootView = rootView;
    this.booksList = booksList;
    this.loadingIndicator = loadingIndicator;
    this.noSearchResults = noSearchResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the new root, not the parent. A non-null
    // parent still supplies layout parameters, and the root is then attached explicitly below.
    View root = inflater.inflate(R.layout.fragment_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBooksBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each break leaves id at the failed lookup. If both
    // loadingIndicator and noSearchResults are absent, only loadingIndicator is reported.
    missingId: {
      id = R.id.booksList;
      RecyclerView booksList = ViewBindings.findChildViewById(rootView, id);
      if (booksList == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.noSearchResults;
      TextView noSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResults == null) {
        break missingId;
      }

      // Reached only when all three views are non-null. The cast throws a ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentBooksBinding((RelativeLayout) rootView, booksList, loadingIndicator,
          noSearchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
