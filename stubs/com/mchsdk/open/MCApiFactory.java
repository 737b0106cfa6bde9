// Stand-in for the channel SDK's API (a sign-in and billing service, not rebuilt): every call that takes a callback
// answers it at once, on the caller's thread, with what the player did in the SDK's screen, held in the answer fields
// below; it keeps what it was handed for a run to read.
package com.mchsdk.open;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class MCApiFactory {
    private static final MCApiFactory API = new MCApiFactory();

    // The player's answers: login fails, logout done, payment unpaid, role uploaded, the player stays in the game.
    public GPUserResult loginAnswer = new GPUserResult(-1, null, null, null, 0);
    public String logoutAnswer = "1";
    public String payAnswer = "-1";
    public String roleAnswer = "1";
    public int exitAnswer = -1;

    // What it was handed, and the names of the calls that take no callback, in order.
    public LogoutCallback logoutCallback;
    public RealNameAuthenticationCallback realNameCallback;
    public OrderInfo lastOrder;
    public RoleInfo lastRole;
    public final List<String> calls = new ArrayList<>();
    private boolean loggedIn;

    public static MCApiFactory getMCApi() { return API; }

    // Asks for the permissions that the SDK wants at start.
    public void init(Activity activity, boolean landscape) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    public void initLogoutCallback(LogoutCallback callback) { logoutCallback = callback; }
    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) { realNameCallback = callback; }

    // After a login that succeeds, the real-name callback gets the result that AuthenticationResult holds.
    public void startlogin(Activity activity, IGPUserObsv observer) {
        loggedIn = loginAnswer.getmErrCode() == 1;
        observer.onFinish(loginAnswer);
        if (loggedIn && realNameCallback != null) {
            realNameCallback.authenticationResult(new AuthenticationResult());
        }
    }

    public void loginout(Activity activity) {
        if ("1".equals(logoutAnswer)) {
            loggedIn = false;
        }
        if (logoutCallback != null) {
            logoutCallback.logoutResult(logoutAnswer);
        }
    }

    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        lastOrder = order;
        callback.callback(payAnswer);
    }

    public void uploadRole(RoleInfo role, UploadRoleCallBack callback) {
        lastRole = role;
        callback.onUploadComplete(roleAnswer);
    }

    public void stopFloating(Activity activity) { calls.add("stopFloating"); }

    public boolean isLogin() {
        calls.add("isLogin");
        return loggedIn;
    }

    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy() { calls.add("onDestroy"); }

    public void exitDialog(Activity activity, IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitAnswer;
        observer.onExitFinish(result);
    }
}
