/*
 * Turns channel SDK outcomes into messages for the Unity game. Each public method fixes the
 * receiving method name and the field names. The shared send builds one JSON object from a success
 * flag plus every non-null field, then passes it to UnitySendMessage, addressed to the
 * NativePlatform game object. On a JSON error the message is logged and dropped, so the game hears
 * nothing for that call.
 */
package com.brinevio.nativeplatform;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the channel SDK's results to the game, each as one JSON object. */
public final class NativePlatformBridge {
    private static final String TAG = "NativePlatformBridge";
    /** The game object in the game's scene that receives every result. */
    public static final String GAME_OBJECT = "NativePlatform";

    private NativePlatformBridge() {
    }

    public static void sendLoginResult(boolean success, String accountNo, String token, String errorCode, String errorMessage, String extra) {
        send("OnLoginResult", success, "accountNo", accountNo, "token", token, "errorCode", errorCode, "errorMessage", errorMessage, "extra", extra);
    }

    public static void sendLogoutResult() {
        // Logout carries no fields, so the game always receives exactly {"success":true}.
        send("OnLogoutResult", true);
    }

    public static void sendPayResult(boolean success, String orderId, String productId, String receipt, String errorCode, String errorMessage, String extra) {
        send("OnPayResult", success, "orderId", orderId, "productId", productId, "receipt", receipt, "errorCode", errorCode, "errorMessage", errorMessage, "extra", extra);
    }

    // Puts success and every name and value pair whose value is not null into one JSON object.
    private static void send(String method, boolean success, String... namesAndValues) {
        try {
            JSONObject json = new JSONObject().put("success", success);
            // namesAndValues must come in name, value pairs: even indexes are names and odd
            // indexes are values. An odd length would throw ArrayIndexOutOfBoundsException at the
            // last name.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // putOpt skips null values. A failed login with no extra therefore sends only
                // success, errorCode and errorMessage.
                json.putOpt(namesAndValues[i], namesAndValues[i + 1]);
            }
            UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json.toString());
        } catch (JSONException e) {
            // Nothing reaches the game on this path; only the log records the lost result.
            Log.e(TAG, method + " not sent", e);
        }
    }
}
