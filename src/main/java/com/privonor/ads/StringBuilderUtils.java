/*
 * Appends a value, a single character and a following string to the builder, in that order.
 */
package com.privonor.ads;

public final class StringBuilderUtils {
    public static void appendAll(StringBuilder sb, String value, char quote, String nextLabel) {
        sb.append(value);
        sb.append(quote);
        sb.append(nextLabel);
    }
}
