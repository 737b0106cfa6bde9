/*
 * Runs the game's native calls once, end to end, under Robolectric. main hands the class to JUnit
 * and turns the result into the process exit status. The single test sets MCApiFactory's login
 * answer, launches MainActivity through its lifecycle, then calls the activity's SDK methods in
 * the game's order. It finishes by printing what MCApiFactory kept for the role and the order, the
 * juliang id in ChannelAndGameInfo, and whether the back key left the activity running.
 */
package com.brinevio.lunacn;

import android.view.KeyEvent;

import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.paysdk.bean.ChannelAndGameInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: launches MainActivity under Robolectric as Android does, then makes the game script's calls. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // The exit status is 0 only when every test in the class passed and 1 otherwise, so a
        // shell or build step can check the run.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void playTheGameScript() {
        // Sends android.util.Log output to the console, so the activity's log lines appear beside
        // the printed messages.
        ShadowLog.stream = System.out;
        MCApiFactory api = MCApiFactory.getMCApi();
        // Code 1 makes startlogin treat the login as a success. The answer must be in place before
        // Login, because startlogin answers at once from this field.
        api.loginAnswer = new GPUserResult(1, "player-2046", "token-7f3a", "extra-42", 0);
        // setup() drives the activity through create, start, resume and visible, as a launch on a
        // device would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.sdkInit();
        activity.initBDConvertSDK();
        activity.Login();
        activity.RoleInfo("role-1", "Luna", "10", "s1", "Server 1", "1200");
        activity.Pay("gem60", "60 gems", 6.0f, "Server 1", "s1", "Luna", "role-1", "10", "");
        activity.PaySuccessBack("order-1", "gems", "gem60", "60 gems", 6.0f);
        activity.Logout();
        // exitAnswer keeps its default of -1, so the exit dialog reports that the player stays and
        // isFinishing prints false.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // lastRole and lastOrder hold values only because RoleInfo and Pay ran above; without
        // those calls this line throws NullPointerException.
        System.out.println("Channel SDK was handed: role " + api.lastRole.values + ", order " + api.lastOrder.values
                + ", juliang id \"" + ChannelAndGameInfo.getInstance().juliangId + "\"; game goes on: " + !activity.isFinishing());
    }
}
