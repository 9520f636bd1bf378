// Stand-in for the Piwik analytics SDK's Application base class (pro.piwik.sdk.extra), which is not served here.
package pro.piwik.sdk.extra;

import android.app.Application;

import pro.piwik.sdk.TrackerConfig;

public abstract class PiwikApplication extends Application {
    /** The settings of this application's tracker. */
    public abstract TrackerConfig onCreateTrackerConfig();
}
