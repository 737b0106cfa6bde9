// Stand-in for the channel SDK's login callback.
package com.mchsdk.open;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
