/*
 * Holds static SDK start state: an override flag, which starts false, and a message.
 */
package com.privonor.ads;

public class AdSdkState {
    public static boolean initOverride;
    public static String initMessage = "";
}
