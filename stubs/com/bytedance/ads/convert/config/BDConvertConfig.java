// Stand-in for the ad-attribution SDK's config.
package com.bytedance.ads.convert.config;

import android.app.Application;

public class BDConvertConfig {
    private Application.ActivityLifecycleCallbacks lifecycleCallback;

    public Application.ActivityLifecycleCallbacks getLifecycleCallback() { return lifecycleCallback; }
    public void setLifecycleCallback(Application.ActivityLifecycleCallbacks lifecycleCallback) { this.lifecycleCallback = lifecycleCallback; }
}
