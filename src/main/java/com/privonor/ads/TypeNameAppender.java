/*
 * Appends the value's runtime class name, e.g. java.lang.Integer, plus separator, and returns the
 * builder's whole text.
 */
package com.privonor.ads;

/**
 * 类名追加工具。
 * <p>
 * 适用场景：当需要将类名拼接到前置文本后返回时使用。
 */
public final class TypeNameAppender {

    public static String appendTypeName(Number value, StringBuilder builder, String separator) {
        builder.append(value.getClass().getName()).append(separator);
        return builder.toString();
    }
}
