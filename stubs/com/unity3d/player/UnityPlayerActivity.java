// Stand-in for the Unity engine's activity: its onCreate makes it UnityPlayer.currentActivity, as the engine does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class UnityPlayerActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unlike Unity's, this onCreate creates no player view.
        UnityPlayer.currentActivity = this;
    }
}
