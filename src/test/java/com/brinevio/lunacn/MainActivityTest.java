/*
 * Checks MainActivity's SDK glue under Robolectric. MCApiFactory and the other SDK classes answer
 * each callback at once from fields a test sets first, so a test arranges the player's answer,
 * calls one activity method and reads the outcome. Outcomes are read from UnityPlayer.lastMessage
 * (the JSON sent to the game), from log lines under the MainActivity tag, and from what
 * MCApiFactory and the other singletons kept. setUp launches the activity and runs sdkInit before
 * clearing the message and the call log, so each test sees only what it triggers itself.
 */
package com.brinevio.lunacn;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.paysdk.bean.ChannelAndGameInfo;
import com.mchsdk.paysdk.bean.JuliangPurchaseManager;
import com.mchsdk.paysdk.utils.ScreenshotUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the same singleton returned to any caller of getMCApi. Answer fields set on it steer
     * the activity's SDK calls, and its record fields show what the activity handed over.
     */
    private final MCApiFactory api = MCApiFactory.getMCApi();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.sdkInit();
        // The message and call log are cleared after launch and sdkInit, so launch-time calls such
        // as onResume don't count against a test's expected list.
        UnityPlayer.lastMessage = null;
        api.calls.clear();
    }

    private static long logged(String text) {
        // The count is cumulative within one test, including lines logged during setUp, and it
        // matches on a substring of the message.
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> log.msg.contains(text)).count();
    }

    private static void assertSent(String method, String json) {
        // lastMessage holds only the latest send, so each check must come right after the call it
        // covers. The JSON must match character for character, key order included.
        assertArrayEquals(new String[]{"NativePlatform", method, json}, UnityPlayer.lastMessage);
    }

    /**
     * Sets what the login screen returns before Login is called. Code 1 succeeds, -1 fails, and
     * any other code counts as neither.
     */
    private void login(int code, String extraParam) {
        api.loginAnswer = new GPUserResult(code, "acc-1", "tok-1", extraParam, 1);
        activity.Login();
    }

    private void pay(String answer) {
        api.payAnswer = answer;
        activity.Pay("gem60", "60 gems", 6.0f, "S1", "srv-1", "Hero", "role-1", "10", "ext-info");
    }

    @Test
    public void launchMakesTheActivityUnitysCurrentOne() {
        // UnityPlayerActivity.onCreate is what sets currentActivity, so this passes only if the
        // launch reached it.
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void sdkInitRegistersCallbacksAndItsPermissionRequestIsDeniedSilently() {
        // Both callbacks are nulled first, so the asserts prove that this sdkInit call registers
        // them, not the one in setUp.
        api.logoutCallback = null;
        api.realNameCallback = null;
        activity.sdkInit();
        assertNotNull(api.logoutCallback);
        assertNotNull(api.realNameCallback);
        assertEquals(2, logged("silent-deny (count=2)"));
        // MCApiFactory.init asks for two permissions with request code 1. No recorded request
        // means that call never reached the framework; only the log shows it.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionRequestsNotFromTheSdkGoTheNormalWay() {
        // A request made directly, with code 7, must still be recorded, so the silent deny covers
        // only the SDK's own request.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void attributionInitRestoresAMissingLifecycleCallbackKeepsAnExistingOneAndReadsTheChannel() {
        BDConvertConfig config = BDConvert.INSTANCE.config;
        // With no callback set, initBDConvertSDK is expected to install the JuliangPurchaseManager
        // callback.
        config.setLifecycleCallback(null);
        activity.initBDConvertSDK();
        assertSame(JuliangPurchaseManager.getInstance().getLifecycleCallback(), config.getLifecycleCallback());

        Object existing = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> null);
        config.setLifecycleCallback((Application.ActivityLifecycleCallbacks) existing);
        // With no config and no channel, init must not fail, and a successful Login then stores an
        // empty juliang id rather than null.
        BDConvert.INSTANCE.config = null;
        HumeSDK.channel = null;
        activity.initBDConvertSDK();
        activity.Login();
        assertEquals("", ChannelAndGameInfo.getInstance().juliangId);
        // Once the config is back with a callback already present, init must leave that callback
        // in place.
        BDConvert.INSTANCE.config = config;
        activity.initBDConvertSDK();
        assertSame(existing, config.getLifecycleCallback());
    }

    @Test
    public void loginSendsAccountAndTokenOrFailureAndIgnoresOtherCodes() {
        // The channel read at attribution init becomes the juliang id after a successful login. It
        // is also logged directly after the text UpdateRegist, as ch-4 in UpdateRegistch-4.
        HumeSDK.channel = "ch-4";
        activity.initBDConvertSDK();
        login(1, "ext-1");
        assertEquals("ch-4", ChannelAndGameInfo.getInstance().juliangId);
        // The extra param ext-1 is absent because a successful login sends only the account number
        // and the token.
        assertSent("OnLoginResult", "{\"success\":true,\"accountNo\":\"acc-1\",\"token\":\"tok-1\"}");
        assertEquals(1, logged("UpdateRegistch-4"));

        login(-1, null);
        // A failed login sends a fixed error code and message and calls stopFloating exactly once.
        assertSent("OnLoginResult", "{\"success\":false,\"errorCode\":\"USER_RESULT_LOGIN_FAIL\",\"errorMessage\":\"login failed\"}");
        assertEquals(List.of("stopFloating"), api.calls);

        // lastMessage is cleared first, so the null check below proves that code 0 sent nothing.
        UnityPlayer.lastMessage = null;
        login(0, null);
        assertNull(UnityPlayer.lastMessage);
    }

    @Test
    public void onlyAnAdultRealNameResultIsLoggedWithTheBirthday() {
        // The real-name callback fires only after a successful login, which is why both logins use
        // code 1. AgeStatus 1 logs no birthday and 2 logs it, so the cumulative count goes from 0
        // to 1.
        AuthenticationResult.UserBirthday = "2001-02-03";
        AuthenticationResult.AgeStatus = 1;
        login(1, null);
        assertEquals(0, logged("2001-02-03"));
        AuthenticationResult.AgeStatus = 2;
        login(1, null);
        assertEquals(1, logged("2001-02-03"));
    }

    @Test
    public void logoutSendsOnlyACompletedLogoutAndLogsOtherCodes() {
        // An empty answer and "0" both leave the game without a message. Only "0" logs 注销失败, so
        // the empty answer counts as neither success nor failure.
        api.logoutAnswer = "";
        activity.Logout();
        api.logoutAnswer = "0";
        activity.Logout();
        assertNull(UnityPlayer.lastMessage);
        assertEquals(1, logged("注销失败"));

        api.logoutAnswer = "1";
        activity.Logout();
        // Only answer "1" sends success, and it also calls stopFloating once.
        assertSent("OnLogoutResult", "{\"success\":true}");
        assertEquals(List.of("stopFloating"), api.calls);
    }

    @Test
    public void payBuildsTheOrderAndSendsSuccessFailureOrCancel() {
        // extra_param comes from the last successful login (ext-7), not from Pay's last argument.
        login(1, "ext-7");
        pay("0");
        // A price of 6.0f becomes an amount of 600, in cents. productName gets the product id
        // gem60, not the title "60 gems".
        assertEquals(600, api.lastOrder.values.get("amount"));
        assertEquals("gem60", api.lastOrder.values.get("productName"));
        assertEquals("ext-7", api.lastOrder.values.get("extra_param"));
        // Answer "0" is a success with no fields. A non-empty answer such as "3" comes back as
        // errorCode "3". An empty answer means the player cancelled.
        assertSent("OnPayResult", "{\"success\":true}");
        pay("3");
        assertSent("OnPayResult", "{\"success\":false,\"errorCode\":\"3\"}");
        pay("");
        assertSent("OnPayResult", "{\"success\":false,\"errorCode\":\"USER_CANCELLED\",\"errorMessage\":\"user cancelled\"}");
    }

    @Test
    public void purchaseReportCarriesCentsAndTheChannel() {
        HumeSDK.channel = "ch-8";
        activity.initBDConvertSDK();
        activity.PaySuccessBack("order-1", "gems", "gem300", "300 gems", 30.0f);
        // A price of 30.0f is reported as 3000 cents. The count is fixed at 1, the currency is ¥,
        // success is true, and the channel is the one HumeSDK gave at init.
        assertEquals(List.of("order-1", "gems", "gem300", 1, "ch-8", "¥", true, 3000), ConvertReportHelper.lastPurchase);
    }

    @Test
    public void roleUploadBuildsTheRoleAndLogsTheAnswer() {
        // Answer "0" logs a failure and "1" a success. lastRole keeps only the second upload,
        // which carries the same values.
        for (String answer : new String[]{"0", "1"}) {
            api.roleAnswer = answer;
            activity.RoleInfo("role-9", "Hero", "12", "srv-2", "Server 2", "9000");
        }
        // The map keeps the order in which the setters were called, so this string also fixes that
        // call order.
        assertEquals("{serverId=srv-2, serverName=Server 2, roleName=Hero, roleId=role-9, roleLevel=12, roleCombat=9000}", api.lastRole.values.toString());
        assertEquals(1, logged("上传角色失败"));
        assertEquals(1, logged("上传角色成功"));
    }

    @Test
    public void backKeyOpensTheExitDialogAndOnlyMinusTwoExits() {
        api.exitAnswer = -2;
        // A volume key and a back key-up must not open the exit dialog; if either did, the -2
        // answer would finish the activity.
        activity.onKeyDown(KEYCODE_VOLUME_UP, new KeyEvent(ACTION_DOWN, KEYCODE_VOLUME_UP));
        activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_UP, KEYCODE_BACK));
        api.exitAnswer = 0;
        // A back key-down with answer 0 returns false and keeps the activity running.
        assertFalse(activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        api.exitAnswer = -2;
        // Answer -2 ends in System.exit. checkExit throws instead, so the JVM keeps running, and
        // the empty checkPermission lets the manager be installed and removed. This needs a JVM
        // that still allows setSecurityManager.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            assertThrows(SecurityException.class, () -> activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
        } finally {
            System.setSecurityManager(null);
        }
        // The activity is already finishing and stopFloating is already recorded when exit throws,
        // so both happen before System.exit.
        assertTrue(activity.isFinishing());
        assertEquals(List.of("stopFloating"), api.calls);
    }

    @Test
    public void lifecycleAndActivityResultReachTheSdk() {
        // setUp cleared the log, so the list holds exactly the five SDK calls made, in order,
        // across pause, resume, stop and destroy.
        controller.pause().resume().stop().destroy();
        assertEquals(List.of("stopFloating", "isLogin", "onResume", "onStop", "onDestroy"), api.calls);
        Intent data = new Intent("shot");
        // The arguments reach ScreenshotUtils unchanged: request code, result code and data.
        activity.onActivityResult(5, Activity.RESULT_OK, data);
        assertEquals(List.of(5, Activity.RESULT_OK, data), ScreenshotUtils.getInstance().lastResult);
    }

    @Test
    public void aGrantedRequestOneLogsTheDeviceNumber() {
        // getDeviceNo reads ANDROID_ID, so the expected log line shows a1b2c3.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Request code 2, or code 1 denied (-1), logs nothing. Only code 1 granted (0) logs the
        // device number.
        activity.onRequestPermissionsResult(2, permissions, new int[]{0});
        activity.onRequestPermissionsResult(1, permissions, new int[]{-1});
        assertEquals(0, logged("IMEI"));
        activity.onRequestPermissionsResult(1, permissions, new int[]{0});
        assertEquals(1, logged("IMEI码：a1b2c3"));
    }
}
