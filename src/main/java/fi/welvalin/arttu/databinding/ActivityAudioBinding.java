/*
 * Binds the views of the activity_audio layout to typed fields: a title, an image, a loading
 * indicator, a seek bar and play, pause and replay buttons inside a controls wrapper. inflate
 * builds the view tree from the layout and hands it to bind. bind looks up each required child by
 * id and returns a binding that holds all of them, or throws naming the first id it could not
 * find. The root itself must be a RelativeLayout, because bind casts it.
 */
package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class ActivityAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final RelativeLayout controlsWrapper;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final AppCompatImageButton pauseButton;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatImageButton replayButton;

  @NonNull
  public final AppCompatSeekBar seekBar;

  private ActivityAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView audioImage,
      @NonNull TextView bookTitle, @NonNull RelativeLayout controlsWrapper,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull AppCompatImageButton pauseButton,
      @NonNull AppCompatImageButton playButton, @NonNull AppCompatImageButton replayButton,
      @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.audioImage = audioImage;
    this.bookTitle = bookTitle;
    this.controlsWrapper = controlsWrapper;
    this.loadingIndicator = loadingIndicator;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.replayButton = replayButton;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attachment, so the returned root has no parent and no
    // layout params from one; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and bind receives the view it expects. The parent is still passed so the inflater
    // can take layout params from it. When attachToParent is true the parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id holding that
    // view's id. For example, if pauseButton is absent, the checks for audioImage through
    // loadingIndicator pass and the exception names pauseButton. Views after the missing one are
    // never looked up.
    missingId: {
      id = R.id.audioImage;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.bookTitle;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.controlsWrapper;
      RelativeLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      AppCompatImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.replayButton;
      AppCompatImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAudioBinding((RelativeLayout) rootView, audioImage, bookTitle,
          controlsWrapper, loadingIndicator, pauseButton, playButton, replayButton, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
