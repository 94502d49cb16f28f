/*
 * Returns the prefix, value and suffix joined together; a null part shows up as the text null.
 */
package com.privonor.ads;

public final class StringJoinerUtils {
    public static String concat(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
