/*
 * Creates a StringBuilder that already holds the given message, ready for further appending.
 */
package com.privonor.ads;

public final class StringUtils {
    public static StringBuilder newBuilder(String message){
        return new StringBuilder().append(message);
    }
}
