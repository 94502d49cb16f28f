/*
 * Appends the value, the quote character and the closing character, then returns the whole builder
 * as text, e.g. value abc with quote '"' and close '}' ends it in abc"}.
 */
package com.privonor.ads;

public final class StringBuilderFinisher {
    public static String finish(StringBuilder sb, String value, char quote, char close) {
        sb.append(value);
        sb.append(quote);
        sb.append(close);
        return sb.toString();
    }
}
