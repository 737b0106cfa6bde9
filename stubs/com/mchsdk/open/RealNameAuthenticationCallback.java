// Stand-in for the channel SDK's real-name check callback.
package com.mchsdk.open;

public interface RealNameAuthenticationCallback {
    void authenticationResult(AuthenticationResult result);
}
