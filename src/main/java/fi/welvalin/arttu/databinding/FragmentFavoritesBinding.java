/*
 * Holds typed references into the fragment_favorites layout. Its RelativeLayout root has eight
 * required child views, among them a list, a loading indicator, an empty view, an error view, a
 * reload button and a floating add button. The root itself is also exposed as favoriteBooksLayout.
 * Both inflate methods end in bind, which looks up the children in a fixed order. bind builds the
 * holder only when every child is found, and otherwise throws a NullPointerException that names
 * the first missing ID.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fi.welvalin.arttu.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addBookFab;

  @NonNull
  public final AppCompatImageView arttu;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout favoriteBooksLayout;

  @NonNull
  public final RecyclerView favoriteBooksList;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton reloadButton;

  private FragmentFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addBookFab, @NonNull AppCompatImageView arttu,
      @NonNull LinearLayout emptyView, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull RelativeLayout favoriteBooksLayout, @NonNull RecyclerView favoriteBooksList,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull AppCompatButton reloadButton) {
    this.rootView = rootView;
    this.addBookFab = addBookFab;
    this.arttu = arttu;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.favoriteBooksLayout = favoriteBooksLayout;
    this.favoriteBooksList = favoriteBooksList;
    this.loadingIndicator = loadingIndicator;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters. The caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root rather than the parent. A non-null
    // parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's ID. Only the first missing
    // view in this order is reported. For example, if both errorText and reloadButton are absent,
    // the message names errorText.
    missingId: {
      id = R.id.addBookFab;
      FloatingActionButton addBookFab = ViewBindings.findChildViewById(rootView, id);
      if (addBookFab == null) {
        break missingId;
      }

      id = R.id.arttu;
      AppCompatImageView arttu = ViewBindings.findChildViewById(rootView, id);
      if (arttu == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The root itself serves as favoriteBooksLayout, so there is no lookup or null check. A root
      // that is not a RelativeLayout throws a ClassCastException here, before the lookups that
      // follow run.
      RelativeLayout favoriteBooksLayout = (RelativeLayout) rootView;

      id = R.id.favoriteBooksList;
      RecyclerView favoriteBooksList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBooksList == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      AppCompatButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as favoriteBooksLayout. The argument order must
      // match the constructor's parameter order, because several parameters share a type and a
      // swap would still compile.
      return new FragmentFavoritesBinding((RelativeLayout) rootView, addBookFab, arttu, emptyView,
          errorText, errorView, favoriteBooksLayout, favoriteBooksList, loadingIndicator,
          reloadButton);
    }
    // getResourceName converts the integer ID into a package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
