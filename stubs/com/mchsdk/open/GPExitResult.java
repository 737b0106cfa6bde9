// Stand-in for the channel SDK's exit dialog result: -2 means the player quits.
package com.mchsdk.open;

public class GPExitResult {
    public int mResultCode;
}
