// Stand-in for the Unity engine's player view (com.unity3d.player), which is not served here.
// An empty FrameLayout: unload() only reports the unload to the activity that created it.
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private final UnityPlayerActivity activity;

    public UnityPlayer(UnityPlayerActivity activity) {
        super(activity);
        this.activity = activity;
        setFocusableInTouchMode(true);
    }

    /** Unloads the (absent) engine; the activity hears of it later on the main thread. */
    public void unload() {
        new Handler(Looper.getMainLooper()).post(activity::onUnityPlayerUnloaded);
    }
}
