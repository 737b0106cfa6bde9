// Stand-in for the channel SDK's payment callback.
package com.mchsdk.open;

public interface PayCallback {
    void callback(String result);
}
