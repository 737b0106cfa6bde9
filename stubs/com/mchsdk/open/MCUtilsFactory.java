// Stand-in for the channel SDK's device utilities: the device number is Android's id.
package com.mchsdk.open;

import android.content.Context;
import android.provider.Settings;

public class MCUtilsFactory {
    private final Context context;

    private MCUtilsFactory(Context context) {
        this.context = context;
    }

    public static MCUtilsFactory getInstance(Context context) { return new MCUtilsFactory(context); }
    public String getDeviceNo() { return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }
}
