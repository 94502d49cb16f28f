/*
 * Holds one shared static int level, which is zero until something assigns it.
 */
package com.privonor.ads;

public class AdSettings {
    public static int level;
}
