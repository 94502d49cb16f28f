/*
 * Two concatenation helpers, e.g. concat(3, "px") gives "3px".
 */
package com.privonor.ads;

public final class StringConcat2 {
    public static String concat(int n, String suffix) {
        return n + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
