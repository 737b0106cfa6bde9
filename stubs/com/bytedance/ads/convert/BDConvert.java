// Stand-in for the ad-attribution SDK's entry point.
package com.bytedance.ads.convert;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();
    /** The SDK's config, present as after its own start-up; a run may take it away. */
    public BDConvertConfig config = new BDConvertConfig();

    public BDConvertConfig getConfig() { return config; }
}
