// Stand-in for the channel SDK's logout callback.
package com.mchsdk.open;

public interface LogoutCallback {
    void logoutResult(String result);
}
