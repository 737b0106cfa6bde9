// Stand-in for the channel SDK's purchase manager for the ad SDK: its lifecycle callback follows no activity.
package com.mchsdk.paysdk.bean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class JuliangPurchaseManager {
    private static final JuliangPurchaseManager INSTANCE = new JuliangPurchaseManager();
    private final Application.ActivityLifecycleCallbacks lifecycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    public static JuliangPurchaseManager getInstance() { return INSTANCE; }
    public Application.ActivityLifecycleCallbacks getLifecycleCallback() { return lifecycleCallback; }
}
