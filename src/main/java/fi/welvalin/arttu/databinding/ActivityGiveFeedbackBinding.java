/*
 * Binds the views of the activity_give_feedback layout: a ScrollView holding five check boxes
 * (book, book page, book scanning, book search, other), each with a matching text view, plus text
 * fields for a book name, a book page and free feedback, and cancel and submit buttons. inflate
 * creates the tree and hands it to bind. bind looks up all fifteen children by id in a fixed order
 * and builds the binding only when every one is found. Any absent view stops the lookup with a
 * NullPointerException that names its resource.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ActivityGiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each check box shares a name prefix with a text view field, for example bookCheck with
   * bookItem. The pairing exists only in the names; bind looks up every view by its own id.
   */
  @NonNull
  public final AppCompatCheckBox bookCheck;

  @NonNull
  public final AppCompatTextView bookItem;

  @NonNull
  public final AppCompatEditText bookNameText;

  @NonNull
  public final AppCompatCheckBox bookPageCheck;

  @NonNull
  public final AppCompatTextView bookPageItem;

  @NonNull
  public final AppCompatEditText bookPageText;

  @NonNull
  public final AppCompatCheckBox bookScanningCheck;

  @NonNull
  public final AppCompatTextView bookScanningItem;

  @NonNull
  public final AppCompatCheckBox bookSearchCheck;

  @NonNull
  public final AppCompatTextView bookSearchItem;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatEditText feedbackText;

  @NonNull
  public final AppCompatCheckBox otherCheck;

  @NonNull
  public final AppCompatTextView otherItem;

  @NonNull
  public final AppCompatButton submitButton;

  private ActivityGiveFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox bookCheck, @NonNull AppCompatTextView bookItem,
      @NonNull AppCompatEditText bookNameText, @NonNull AppCompatCheckBox bookPageCheck,
      @NonNull AppCompatTextView bookPageItem, @NonNull AppCompatEditText bookPageText,
      @NonNull AppCompatCheckBox bookScanningCheck, @NonNull AppCompatTextView bookScanningItem,
      @NonNull AppCompatCheckBox bookSearchCheck, @NonNull AppCompatTextView bookSearchItem,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatEditText feedbackText,
      @NonNull AppCompatCheckBox otherCheck, @NonNull AppCompatTextView otherItem,
      @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.bookCheck = bookCheck;
    this.bookItem = bookItem;
    this.bookNameText = bookNameText;
    this.bookPageCheck = bookPageCheck;
    this.bookPageItem = bookPageItem;
    this.bookPageText = bookPageText;
    this.bookScanningCheck = bookScanningCheck;
    this.bookScanningItem = bookScanningItem;
    this.bookSearchCheck = bookSearchCheck;
    this.bookSearchItem = bookSearchItem;
    this.cancelButton = cancelButton;
    this.feedbackText = feedbackText;
    this.otherCheck = otherCheck;
    this.otherItem = otherItem;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment. The returned ScrollView has no parent
    // and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own ScrollView, which bind
    // needs for its cast; attaching is done separately below. If attachToParent is true, parent
    // has to be non-null.
    View root = inflater.inflate(R.layout.activity_give_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiveFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the lookups decides which id the error reports when several views are missing.
    // With both feedbackText and submitButton absent, the lookup stops at feedbackText, the
    // twelfth one, and the message names only that view.
    missingId: {
      id = R.id.bookCheck;
      AppCompatCheckBox bookCheck = ViewBindings.findChildViewById(rootView, id);
      if (bookCheck == null) {
        break missingId;
      }

      id = R.id.bookItem;
      AppCompatTextView bookItem = ViewBindings.findChildViewById(rootView, id);
      if (bookItem == null) {
        break missingId;
      }

      id = R.id.bookNameText;
      AppCompatEditText bookNameText = ViewBindings.findChildViewById(rootView, id);
      if (bookNameText == null) {
        break missingId;
      }

      id = R.id.bookPageCheck;
      AppCompatCheckBox bookPageCheck = ViewBindings.findChildViewById(rootView, id);
      if (bookPageCheck == null) {
        break missingId;
      }

      id = R.id.bookPageItem;
      AppCompatTextView bookPageItem = ViewBindings.findChildViewById(rootView, id);
      if (bookPageItem == null) {
        break missingId;
      }

      id = R.id.bookPageText;
      AppCompatEditText bookPageText = ViewBindings.findChildViewById(rootView, id);
      if (bookPageText == null) {
        break missingId;
      }

      id = R.id.bookScanningCheck;
      AppCompatCheckBox bookScanningCheck = ViewBindings.findChildViewById(rootView, id);
      if (bookScanningCheck == null) {
        break missingId;
      }

      id = R.id.bookScanningItem;
      AppCompatTextView bookScanningItem = ViewBindings.findChildViewById(rootView, id);
      if (bookScanningItem == null) {
        break missingId;
      }

      id = R.id.bookSearchCheck;
      AppCompatCheckBox bookSearchCheck = ViewBindings.findChildViewById(rootView, id);
      if (bookSearchCheck == null) {
        break missingId;
      }

      id = R.id.bookSearchItem;
      AppCompatTextView bookSearchItem = ViewBindings.findChildViewById(rootView, id);
      if (bookSearchItem == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      AppCompatEditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.otherCheck;
      AppCompatCheckBox otherCheck = ViewBindings.findChildViewById(rootView, id);
      if (otherCheck == null) {
        break missingId;
      }

      id = R.id.otherItem;
      AppCompatTextView otherItem = ViewBindings.findChildViewById(rootView, id);
      if (otherItem == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The arguments must follow the private constructor's parameter order. Several neighbours
      // share a type, such as the five AppCompatCheckBox values, so swapping two of them would
      // still compile but bind the wrong view to a field. The cast fails with ClassCastException
      // unless the root is a ScrollView.
      return new ActivityGiveFeedbackBinding((ScrollView) rootView, bookCheck, bookItem,
          bookNameText, bookPageCheck, bookPageItem, bookPageText, bookScanningCheck,
          bookScanningItem, bookSearchCheck, bookSearchItem, cancelButton, feedbackText, otherCheck,
          otherItem, submitButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
