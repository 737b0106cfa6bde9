// Stand-in for the channel SDK's screenshot utilities: keeps the last activity result for a run to read.
package com.mchsdk.paysdk.utils;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class ScreenshotUtils {
    private static final ScreenshotUtils INSTANCE = new ScreenshotUtils();
    /** The last activity result: request code, result code and data. */
    public List<Object> lastResult;

    public static ScreenshotUtils getInstance() { return INSTANCE; }
    public void ActivityResult(int requestCode, int resultCode, Intent data) { lastResult = Arrays.asList(requestCode, resultCode, data); }
}
