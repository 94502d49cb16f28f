/*
 * Sends an ad result code, as a decimal string, to the Unity object named Helper.
 */
package com.math.test;

import com.unity3d.player.UnityPlayer;

public class Helper {
    public static void setADCallback(int result) {
        UnityPlayer.UnitySendMessage("Helper", "setADCallback", String.valueOf(result));
    }
}
