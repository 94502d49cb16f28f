/*
 * Holds one shared static token string that any code may read or replace.
 */
package com.privonor.ads;

public class AdConfig2 {
    public static String token = "";
}
