/*
 * Holds typed references to the views of the activity_page_scanner layout, so callers reach them
 * without repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up twenty-three views by id in a fixed order and builds an instance only when
 * every one is found. A missing view ends bind with a NullPointerException that names the first
 * missing id, so an instance never holds a null field. The root must be a FrameLayout, because
 * bind casts it to one.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fi.welvalin.arttu.R;

public final class ActivityPageScannerBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot; bind stores the same view
   * it was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from a lookup in bind, so
   * none can be null or swapped after construction.
   */
  @NonNull
  public final FloatingActionButton assistFab;

  @NonNull
  public final FrameLayout assistWrapper;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final AppCompatButton cancelUnlockButton;

  @NonNull
  public final AppCompatImageButton closeAssistButton;

  @NonNull
  public final AppCompatButton closeGridButton;

  @NonNull
  public final AppCompatImageButton closeGridX;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  /**
   * Declared as a plain View, so only View members are reachable on it without a cast;
   * unlockedIcon below is the same.
   */
  @NonNull
  public final View lockedIcon;

  @NonNull
  public final FrameLayout lockedIndicator;

  @NonNull
  public final LinearLayout lockedIndicatorWrapper;

  @NonNull
  public final LinearLayout locksWrapper;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final RelativeLayout pageNumberIndication;

  @NonNull
  public final AppCompatButton randomizeAnotherPageButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FloatingActionButton unlockButton;

  @NonNull
  public final LinearLayout unlockButtonWrapper;

  @NonNull
  public final LinearLayout unlockInstructionBanner;

  @NonNull
  public final TextView unlockInstructions;

  @NonNull
  public final View unlockedIcon;

  @NonNull
  public final LinearLayout videoPreviewWrapper;

  /**
   * Private so that bind is the only way to build an instance, which ties every instance to a
   * completed set of lookups.
   */
  private ActivityPageScannerBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton assistFab, @NonNull FrameLayout assistWrapper,
      @NonNull TextView bookTitle, @NonNull AppCompatButton cancelUnlockButton,
      @NonNull AppCompatImageButton closeAssistButton, @NonNull AppCompatButton closeGridButton,
      @NonNull AppCompatImageButton closeGridX, @NonNull FrameLayout content,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull View lockedIcon,
      @NonNull FrameLayout lockedIndicator, @NonNull LinearLayout lockedIndicatorWrapper,
      @NonNull LinearLayout locksWrapper, @NonNull TextView pageNumber,
      @NonNull RelativeLayout pageNumberIndication,
      @NonNull AppCompatButton randomizeAnotherPageButton, @NonNull Toolbar toolbar,
      @NonNull FloatingActionButton unlockButton, @NonNull LinearLayout unlockButtonWrapper,
      @NonNull LinearLayout unlockInstructionBanner, @NonNull TextView unlockInstructions,
      @NonNull View unlockedIcon, @NonNull LinearLayout videoPreviewWrapper) {
    this.rootView = rootView;
    this.assistFab = assistFab;
    this.assistWrapper = assistWrapper;
    this.bookTitle = bookTitle;
    this.cancelUnlockButton = cancelUnlockButton;
    this.closeAssistButton = closeAssistButton;
    this.closeGridButton = closeGridButton;
    this.closeGridX = closeGridX;
    this.content = content;
    this.loadingIndicator = loadingIndicator;
    this.lockedIcon = lockedIcon;
    this.lockedIndicator = lockedIndicator;
    this.lockedIndicatorWrapper = lockedIndicatorWrapper;
    this.locksWrapper = locksWrapper;
    this.pageNumber = pageNumber;
    this.pageNumberIndication = pageNumberIndication;
    this.randomizeAnotherPageButton = randomizeAnotherPageButton;
    this.toolbar = toolbar;
    this.unlockButton = unlockButton;
    this.unlockButtonWrapper = unlockButtonWrapper;
    this.unlockInstructionBanner = unlockInstructionBanner;
    this.unlockInstructions = unlockInstructions;
    this.unlockedIcon = unlockedIcon;
    this.videoPreviewWrapper = videoPreviewWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call, the view that holds all the fields below.
    return rootView;
  }

  @NonNull
  public static ActivityPageScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root's layout_ attributes then get no
    // LayoutParams until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, while a non-null
    // parent still supplies matching LayoutParams; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_page_scanner, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating is not enough: bind still checks every child id and may throw.
    return bind(root);
  }

  @NonNull
  public static ActivityPageScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break from any step carries that step's id out of
    // the block; a normal finish returns from inside and never reaches the throw.
    missingId: {
      id = R.id.assistFab;
      // findChildViewById searches rootView's descendants and yields null when no view has the id;
      // the typed assignment casts the result, so a view of another class under that id throws
      // ClassCastException.
      FloatingActionButton assistFab = ViewBindings.findChildViewById(rootView, id);
      if (assistFab == null) {
        break missingId;
      }

      id = R.id.assistWrapper;
      FrameLayout assistWrapper = ViewBindings.findChildViewById(rootView, id);
      if (assistWrapper == null) {
        break missingId;
      }

      id = R.id.bookTitle;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.cancelUnlockButton;
      AppCompatButton cancelUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelUnlockButton == null) {
        break missingId;
      }

      id = R.id.closeAssistButton;
      AppCompatImageButton closeAssistButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAssistButton == null) {
        break missingId;
      }

      id = R.id.closeGridButton;
      AppCompatButton closeGridButton = ViewBindings.findChildViewById(rootView, id);
      if (closeGridButton == null) {
        break missingId;
      }

      id = R.id.closeGridX;
      AppCompatImageButton closeGridX = ViewBindings.findChildViewById(rootView, id);
      if (closeGridX == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.lockedIcon;
      View lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.lockedIndicator;
      FrameLayout lockedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lockedIndicator == null) {
        break missingId;
      }

      id = R.id.lockedIndicatorWrapper;
      LinearLayout lockedIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (lockedIndicatorWrapper == null) {
        break missingId;
      }

      id = R.id.locksWrapper;
      LinearLayout locksWrapper = ViewBindings.findChildViewById(rootView, id);
      if (locksWrapper == null) {
        break missingId;
      }

      id = R.id.pageNumber;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.pageNumberIndication;
      RelativeLayout pageNumberIndication = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndication == null) {
        break missingId;
      }

      id = R.id.randomizeAnotherPageButton;
      AppCompatButton randomizeAnotherPageButton = ViewBindings.findChildViewById(rootView, id);
      if (randomizeAnotherPageButton == null) {
        break missingId;
      }

      // When several views are missing, only the earliest in this order is reported; for example,
      // with toolbar and unlockButton both absent, the first sixteen lookups succeed and the
      // message names toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      FloatingActionButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.unlockButtonWrapper;
      LinearLayout unlockButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (unlockButtonWrapper == null) {
        break missingId;
      }

      id = R.id.unlockInstructionBanner;
      LinearLayout unlockInstructionBanner = ViewBindings.findChildViewById(rootView, id);
      if (unlockInstructionBanner == null) {
        break missingId;
      }

      id = R.id.unlockInstructions;
      TextView unlockInstructions = ViewBindings.findChildViewById(rootView, id);
      if (unlockInstructions == null) {
        break missingId;
      }

      id = R.id.unlockedIcon;
      View unlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockedIcon == null) {
        break missingId;
      }

      id = R.id.videoPreviewWrapper;
      LinearLayout videoPreviewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewWrapper == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, after all lookups, so a root of another type fails
      // with ClassCastException only once every child was found.
      return new ActivityPageScannerBinding((FrameLayout) rootView, assistFab, assistWrapper,
          bookTitle, cancelUnlockButton, closeAssistButton, closeGridButton, closeGridX, content,
          loadingIndicator, lockedIcon, lockedIndicator, lockedIndicatorWrapper, locksWrapper,
          pageNumber, pageNumberIndication, randomizeAnotherPageButton, toolbar, unlockButton,
          unlockButtonWrapper, unlockInstructionBanner, unlockInstructions, unlockedIcon,
          videoPreviewWrapper);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a complete binding or an
    // exception, never one with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
