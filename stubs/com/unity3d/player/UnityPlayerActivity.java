// Stand-in for the Unity engine's player activity (com.unity3d.player), which is not served here.
// It only shows an empty UnityPlayer as its content; no engine runs and nothing calls into the subclass.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /** Called on the main thread once mUnityPlayer.unload() has finished. */
    public void onUnityPlayerUnloaded() {
    }
}
