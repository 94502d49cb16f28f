/*
 * Converts a byte array to text with a fixed UTF-8 charset; malformed bytes become replacement
 * characters instead of throwing.
 */
package com.game.hcrsl.cn.huawei;

import java.nio.charset.StandardCharsets;

public final class StringFog {
    /** Gives back a hidden string as its data holds it: the bytes as text; the key is not used. */
    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
