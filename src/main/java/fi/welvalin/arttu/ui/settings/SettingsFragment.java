/*
 * Settings screen whose text rows start a feedback flow or open browser links for terms, privacy
 * and data protection. Views are looked up in onViewCreated, and onActivityCreated then sets
 * listeners and text on them, so that order must hold. Feedback is a round trip: onClick starts
 * GiveFeedbackActivity for a result, and onActivityResult turns the returned Feedback into an
 * email intent from buildBaseFeedbackIntent.
 */
package fi.welvalin.arttu.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.cketti.mailto.EmailIntentBuilder;

import fi.welvalin.arttu.R;
import fi.welvalin.arttu.ui.feedback.Feedback;
import fi.welvalin.arttu.ui.feedback.GiveFeedbackActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches; results with any other code never lead to an
     * email.
     */
    private final int GIVE_FEEDBACK_REQUEST = 2;
    private TextView mTvFeedback;
    private TextView mTvTerms;
    private TextView mTvPrivacy;
    private TextView mTvDataProtection;
    private TextView mTvVersion;
    private TextView mTvCopyright;
    /**
     * Non-null while the no-email-client error dialog is showing; its OK button sets it back to
     * null.
     */
    private AlertDialog dialog = null;

    public SettingsFragment() {
    }

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Returns null when detached from an activity. Null feedback gives an intent with only the
     * recipient; otherwise the subject is my_feedback_is_about filled with app_name, and the body
     * is Feedback.format.
     */
    private Intent buildBaseFeedbackIntent(Feedback feedback) {
        if (getActivity() == null) {
            return null;
        }
        EmailIntentBuilder emailIntentBuilder = EmailIntentBuilder.from(getActivity())
          .to("support@publisher.example");

        if (feedback != null) {
            emailIntentBuilder.subject(getString(R.string.my_feedback_is_about, getString(R.string.app_name)));
            emailIntentBuilder.body(feedback.format(requireContext()));
        }

        return emailIntentBuilder.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, another request code or missing data ends here, so no email opens.
        if (resultCode != Activity.RESULT_OK || requestCode != GIVE_FEEDBACK_REQUEST || data == null) {
            return;
        }
        Feedback feedback = data.getParcelableExtra("FEEDBACK");
        if (feedback != null) {
            Intent intent = buildBaseFeedbackIntent(feedback);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvFeedback = view.findViewById(R.id.give_feedback);
        mTvTerms = view.findViewById(R.id.text_terms);
        mTvPrivacy = view.findViewById(R.id.text_privacy);
        mTvDataProtection = view.findViewById(R.id.text_data_protection);
        mTvVersion = view.findViewById(R.id.text_version);
        mTvCopyright = view.findViewById(R.id.text_copyright);
        // The data protection row starts hidden while terms and privacy are shown; it still gets
        // the shared click listener.
        mTvDataProtection.setVisibility(View.GONE);
        mTvTerms.setVisibility(View.VISIBLE);
        mTvPrivacy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvFeedback.setOnClickListener(this);
        mTvTerms.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        mTvDataProtection.setOnClickListener(this);
        // The version comes from getAppVersion, so it is an empty string when the package lookup
        // fails.
        mTvVersion.setText(getString(R.string.settings_version, getAppVersion()));
        mTvCopyright.setText("© 2025 PUBLISHER\nKaikki oikeudet pidätetään. Ei teksti- tai tiedonlouhintaa.");
    }

    /**
     * Reads versionName of this app's own package and returns "" on NameNotFoundException; call
     * only while attached, since it goes through getActivity().
     */
    public String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
              getActivity().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) { }

        return appVersion;
    }

    @Override
    public void onClick(View v) {
        // Stays null in the feedback branch, which starts its own activity, so only the link
        // branches reach the startActivity below.
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.give_feedback) {
            if (getActivity() != null) {
                try {
                    // Any Throwable from building or starting the feedback activity shows the
                    // no-email-client error instead.
                    startActivityForResult(GiveFeedbackActivity.buildIntent(requireContext()), GIVE_FEEDBACK_REQUEST);
                } catch (Throwable t) {
                    // A dialog is built only when none is showing, so repeated failed taps leave a
                    // single dialog.
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(getActivity())
                          .setTitle(R.string.error)
                          .setMessage(R.string.error_no_email_client)
                          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();
                                  // Clearing the field lets a later failure show a new dialog.
                                  SettingsFragment.this.dialog = null;
                              }
                          })
                          .show();
                    }
                }
            }
        } else if (id == R.id.text_terms) {
            intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://www.publisher.example/kayttoehdot/"));
        } else if (id == R.id.text_privacy) {
            intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://www.publisher.example/tietosuojalauseke/"));
        } else if (id == R.id.text_data_protection) {
            intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://blank.page"));
        }

        // If no app can open the link, ActivityNotFoundException is swallowed and the tap does
        // nothing.
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) { }
        }
    }
}
