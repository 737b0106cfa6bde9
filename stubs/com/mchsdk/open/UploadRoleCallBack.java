// Stand-in for the channel SDK's role upload callback.
package com.mchsdk.open;

public interface UploadRoleCallBack {
    void onUploadComplete(String result);
}
