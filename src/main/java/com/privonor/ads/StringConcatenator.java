/*
 * Joins three pieces into a fresh StringBuilder, returned so callers can keep appending.
 */
package com.privonor.ads;

/**
 * 字符串拼接工厂。
 * <p>
 * 适用场景：当需要将多段字符串片段拼接后返回构建器以继续追加时使用。
 */
public final class StringConcatenator {

    public static StringBuilder concat(String prefix, String value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
