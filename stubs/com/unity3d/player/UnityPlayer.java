// Stand-in for the Unity engine's player: UnitySendMessage, the game's receiving end, prints and keeps each message.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
    /** The last message sent to the game: its game object, method and message. */
    public static String[] lastMessage;

    /**
     * Records and prints only, whereas Unity calls the game object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastMessage = new String[]{gameObject, method, message};
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
