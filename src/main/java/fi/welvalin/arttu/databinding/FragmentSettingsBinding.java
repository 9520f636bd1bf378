package fi.welvalin.arttu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.welvalin.arttu.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView giveFeedback;

  @NonNull
  public final TextView panelTitleInformation;

  @NonNull
  public final TextView panelTitleSupport;

  @NonNull
  public final TextView textCopyright;

  @NonNull
  public final TextView textDataProtection;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final TextView textVersion;

  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView giveFeedback,
      @NonNull TextView panelTitleInformation, @NonNull TextView panelTitleSupport,
      @NonNull TextView textCopyright, @NonNull TextView textDataProtection,
      @NonNull TextView textPrivacy, @NonNull TextView textTerms, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.giveFeedback = giveFeedback;
    this.panelTitleInformation = panelTitleInformation;
    this.panelTitleSupport = panelTitleSupport;
    this.textCopyright = textCopyright;
    this.textDataProtection = textDataProtection;
    this.textPrivacy = textPrivacy;
    this.textTerms = textTerms;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the new root, not the parent. A non-null
    // parent still supplies layout parameters before the explicit attach below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out with id still set to that lookup's ID, so only the first
    // missing view is named. For example, if text_privacy and text_version are both absent, the
    // message names text_privacy.
    missingId: {
      // The layout IDs use underscores, and each field holds the same view under the camel-case
      // form of its ID.
      id = R.id.give_feedback;
      TextView giveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (giveFeedback == null) {
        break missingId;
      }

      id = R.id.panel_title_information;
      TextView panelTitleInformation = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleInformation == null) {
        break missingId;
      }

      id = R.id.panel_title_support;
      TextView panelTitleSupport = ViewBindings.findChildViewById(rootView, id);
      if (panelTitleSupport == null) {
        break missingId;
      }

      id = R.id.text_copyright;
      TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.text_data_protection;
      TextView textDataProtection = ViewBindings.findChildViewById(rootView, id);
      if (textDataProtection == null) {
        break missingId;
      }

      id = R.id.text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Reached only when all eight TextViews were found. The cast throws a ClassCastException if
      // the root is not a ScrollView.
      return new FragmentSettingsBinding((ScrollView) rootView, giveFeedback,
          panelTitleInformation, panelTitleSupport, textCopyright, textDataProtection, textPrivacy,
          textTerms, textVersion);
    }
    // getResourceName turns the integer ID into a package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
