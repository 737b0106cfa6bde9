/*
 * Connects a Unity game activity to a login and payment SDK reached through MCApiFactory, a
 * conversion-reporting SDK, and NativePlatformBridge. Public methods such as sdkInit, Login, Pay
 * and RoleInfo pass requests to MCApiFactory.getMCApi(). The anonymous callback fields turn the
 * SDK's codes and strings into login, logout and pay messages on the bridge. The static activity,
 * context and curChannel fields are shared by the callbacks and lifecycle methods: onCreate sets
 * activity and context, and initBDConvertSDK fills curChannel, which Login and PaySuccessBack read
 * later. onCreate also installs a permission delegate that denies some permission requests made
 * under mchsdk classes without showing any dialog.
 */
package com.brinevio.lunacn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.MCUtilsFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;
import com.mchsdk.paysdk.bean.ChannelAndGameInfo;
import com.mchsdk.paysdk.bean.JuliangPurchaseManager;
import com.mchsdk.paysdk.utils.ScreenshotUtils;
import com.brinevio.nativeplatform.NativePlatformBridge;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate and read by the callbacks and lifecycle overrides. It is null until the
     * first onCreate, and a later instance of this activity overwrites it.
     */
    private static Activity activity;
    private static Context context;
    /**
     * Holds the HumeSDK channel that getChannel sets during initBDConvertSDK. It stays empty until
     * then, and getChannel turns both a null channel and an exception into an empty string.
     */
    private static String curChannel = "";
    /**
     * Holds the extra parameter from the last successful login, which Pay copies into each
     * OrderInfo. It is null if Pay runs before any login succeeds.
     */
    private String extra_param;
    Boolean initFlag = false;
    private IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            int errCode = result.getmErrCode();
            // Only codes -1 and 1 are handled. For any other code, nothing is sent to
            // NativePlatformBridge.
            if (errCode == -1) {
                MCApiFactory.getMCApi().stopFloating(MainActivity.activity);
                NativePlatformBridge.sendLoginResult(false, null, null, "USER_RESULT_LOGIN_FAIL", "login failed", null);
            } else if (errCode == 1) {
                String accountNo = result.getAccountNo();
                String token = result.getToken();
                MainActivity.this.extra_param = result.getExtra_param();
                NativePlatformBridge.sendLoginResult(true, accountNo, token, null, null, null);
                // A RegistStare of 1 is only logged with the channel, since the success result has
                // already gone to the bridge.
                if (result.getRegistStare() == 1) {
                    Log.w(MainActivity.TAG, "UpdateRegist" + MainActivity.curChannel);
                }
            }
        }
    };
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String result) {
            // A null or empty result is ignored silently. "1" means success, and any other value
            // is logged as a failure without a message to the bridge.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if ("1".equals(result)) {
                MCApiFactory.getMCApi().stopFloating(MainActivity.activity);
                NativePlatformBridge.sendLogoutResult();
                return;
            }
            Log.e(MainActivity.TAG, "sdk注销回调：注销失败");
        }
    };
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        @Override
        public void onUploadComplete(String result) {
            if ("1".equals(result)) {
                Log.i(MainActivity.TAG, "sdk上传角色回调：上传角色成功");
            } else {
                Log.e(MainActivity.TAG, "sdk上传角色回调：上传角色失败");
            }
        }
    };
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String result) {
            // An empty result counts as user cancellation with code USER_CANCELLED. Otherwise "0"
            // is success and any other string is the error code: for example, "-3" gives success
            // false and error "-3".
            if (TextUtils.isEmpty(result)) {
                Log.i(MainActivity.TAG, "sdk支付回调：用户取消");
                NativePlatformBridge.sendPayResult(false, null, null, null, "USER_CANCELLED", "user cancelled", null);
                return;
            }
            boolean success = "0".equals(result);
            NativePlatformBridge.sendPayResult(success, null, null, null, success ? null : result, null, null);
            if (success) {
                Log.i(MainActivity.TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(MainActivity.TAG, "sdk支付回调：支付失败 errorcode=" + result);
            }
        }
    };
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(final AuthenticationResult authenticationResult) {
            if (AuthenticationResult.AgeStatus == 2) {
                Log.i(MainActivity.TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + AuthenticationResult.UserBirthday);
            }
        }
    };
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult result) {
            // Only result code -2 ends the app. It stops floating, finishes the activity and ends
            // the process with System.exit(0); any other code leaves the game running.
            if (result.mResultCode == -2) {
                MCApiFactory.getMCApi().stopFloating(MainActivity.activity);
                MainActivity.this.finish();
                System.exit(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        activity = this;
        // Runs on every onCreate. ActivityCompat keeps a single static delegate, so each call
        // replaces the previous one.
        installPermissionCompatDelegate();
    }

    public void sdkInit() {
        // Registers the logout and real-name callbacks right after init, while the login, pay and
        // role callbacks are passed in with each call.
        MCApiFactory.getMCApi().init(this, true);
        MCApiFactory.getMCApi().initLogoutCallback(this.logoutCallback);
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(this.authenticationCallback);
    }

    public void Login() {
        try {
            // Pushes the current channel into ChannelAndGameInfo before login starts. If
            // initBDConvertSDK has not run yet, the channel is empty. Any Throwable here is logged
            // and login still starts.
            ChannelAndGameInfo instance = ChannelAndGameInfo.getInstance();
            String channel = curChannel;
            if (channel == null) {
                channel = "";
            }
            instance.setjuliangId(channel);
        } catch (Throwable t) {
            Log.w(TAG, "setjuliangId restore failed", t);
        }
        MCApiFactory.getMCApi().startlogin(UnityPlayer.currentActivity, this.loginCallback);
    }

    public void Logout() {
        MCApiFactory.getMCApi().loginout(UnityPlayer.currentActivity);
    }

    public void initBDConvertSDK() {
        try {
            // Sets the JuliangPurchaseManager lifecycle callback only when the config has none, so
            // an existing callback is kept. A null config, or any Throwable, skips this step, and
            // getChannel still runs afterwards.
            BDConvertConfig cfg = BDConvert.INSTANCE.getConfig();
            if (cfg != null && cfg.getLifecycleCallback() == null) {
                cfg.setLifecycleCallback(JuliangPurchaseManager.getInstance().getLifecycleCallback());
                Log.i(TAG, "JuliangPurchaseManager callback restored");
            }
        } catch (Throwable t) {
            Log.w(TAG, "JuliangPurchaseManager callback check failed (구 paysdk?)", t);
        }
    
        getChannel();
    }
    
    private void getChannel() {
        try {
            curChannel = HumeSDK.getChannel(activity);
            Log.w(TAG, "HumeSDK getChannel = " + curChannel);
            if (curChannel == null) {
                curChannel = "";
            }
        } catch (Exception e) {
            Log.w(TAG, "HumeSDK exception = " + e);
            curChannel = "";
        }
    }

    public void PaySuccessBack(final String orderId, final String orderType, final String productId, String productName, final float amountYuan) {
        // Multiplies by 100 and truncates to an int, so 30.0 becomes 3000. The event reports
        // quantity 1, the current channel, the "¥" currency and success true.
        int amountCent = (int) (amountYuan * 100.0f);
        ConvertReportHelper.onEventPurchase(orderId, orderType, productId, 1, MainActivity.curChannel, "¥", true, amountCent);
    }

    public void LoginSuccessBack(String uid) {
    }

    public void sdkUtils() {
    }

    public void Pay(String productId, String description, float price, String serverName, String gameServerId, String roleName, String roleId, String roleLevel, String extInfo) {
        // For example, a price of 6.0 becomes an amount of 600.
        int iPrice = (int) (price * 100.0f);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(productId);
        orderInfo.setProductDesc(description);
        orderInfo.setAmount(iPrice);
        orderInfo.setServerName(serverName);
        orderInfo.setGameServerId(gameServerId);
        orderInfo.setRoleName(roleName);
        orderInfo.setRoleId(roleId);
        orderInfo.setRoleLevel(roleLevel);
        orderInfo.setExtra_param(this.extra_param);
        orderInfo.setExtendInfo(extInfo);
        MCApiFactory.getMCApi().pay(UnityPlayer.currentActivity, orderInfo, this.payCallback);
    }

    public void RoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName, String roleCombat) {
        Log.w(TAG, "RoleInfo roleId = " + roleId);
        Log.w(TAG, "RoleInfo roleName = " + roleName);
        Log.w(TAG, "RoleInfo zoneId = " + serverId);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleCombat(roleCombat);
        // The result arrives in uploadRoleCallBack, which only logs it; nothing goes to
        // NativePlatformBridge.
        MCApiFactory.getMCApi().uploadRole(roleInfo, this.uploadRoleCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after super, so ScreenshotUtils sees every activity result this activity
        // receives.
        ScreenshotUtils.getInstance().ActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCApiFactory.getMCApi().isLogin();
        MCApiFactory.getMCApi().onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Floating is stopped on every pause, just as it is on login failure, logout and exit.
        MCApiFactory.getMCApi().stopFloating(activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a back-key press with ACTION_DOWN opens the exit dialog. Every other key and
        // action goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        MCApiFactory.getMCApi().exitDialog(activity, this.mExitObsv);
        // Returns false after opening the dialog, so the press is not reported as consumed. The
        // real exit happens later in mExitObsv.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // doNext also receives any all-denied results that the permission delegate delivers to
        // this activity.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Request code 1 with a first result of PERMISSION_GRANTED is the only case that reads the
        // device number.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "IMEI码：" + MCUtilsFactory.getInstance(activity).getDeviceNo());
        }
    }

    private static boolean isCalledFromMch() {
        // Scans every frame of the current thread's stack. A request therefore counts as coming
        // from the SDK when any caller above it is an mchsdk class, including game code that runs
        // inside an SDK callback.
        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            String cn = ste.getClassName();
            if (cn != null && (cn.startsWith("com.mchsdk.") || cn.contains(".mchsdk."))) return true;
        }
        return false;
    }

    private static boolean hasSensitivePerm(String[] perms) {
        // One matching entry marks the whole array: {"android.permission.CAMERA",
        // "android.permission.WRITE_EXTERNAL_STORAGE"} returns true because the second entry ends
        // with EXTERNAL_STORAGE. Null entries are skipped.
        for (String p : perms) {
            if (p == null) continue;
            if (p.endsWith("EXTERNAL_STORAGE")
                    || p.startsWith("android.permission.READ_MEDIA_")
                    || "android.permission.READ_PHONE_STATE".equals(p)
                    || "android.permission.MOUNT_UNMOUNT_FILESYSTEMS".equals(p)) {
                return true;
            }
        }
        return false;
    }

    // Answers sensitive permission requests made from the MCH SDK with a silent denial.
    private static void installPermissionCompatDelegate() {
        ActivityCompat.setPermissionCompatDelegate(
                new ActivityCompat.PermissionCompatDelegate() {
                    @Override
                    public boolean requestPermissions(Activity a, String[] permissions, int requestCode) {
                        // Returning false lets ActivityCompat make the normal system request, so a
                        // request is intercepted only when all three checks pass.
                        if (permissions == null) return false;
                        if (!isCalledFromMch()) return false;
                        if (!hasSensitivePerm(permissions)) return false;
                        Log.i(TAG, "PermissionCompatDelegate: MCH 호출 silent-deny (count=" + permissions.length + ")");
                        // Every requested permission, sensitive or not, is reported as denied
                        // under the same request code, and no system dialog appears.
                        final int[] results = new int[permissions.length];
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                        // Results are delivered synchronously, and only to activities that
                        // implement the callback. For any other activity, returning true swallows
                        // the request with no result at all.
                        if (a instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                            ((ActivityCompat.OnRequestPermissionsResultCallback) a)
                                    .onRequestPermissionsResult(requestCode, permissions, results);
                        }
                        return true;
                    }

                    @Override
                    public boolean onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
                        // Activity results are never intercepted and keep their normal delivery.
                        return false;
                    }
                });
    }
}
