// Stand-in for the channel SDK's real-name check result: a run sets the player's age status (2: an adult) and birthday.
package com.mchsdk.open;

public class AuthenticationResult {
    public static int AgeStatus;
    public static String UserBirthday;
}
