// Stand-in for the ad-attribution SDK's channel reader: the channel is a value a run sets (null: none).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String channel;

    public static String getChannel(Context context) { return channel; }
}
