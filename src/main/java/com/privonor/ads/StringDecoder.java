package com.privonor.ads;

import java.nio.charset.StandardCharsets;

public class StringDecoder {
    /** Gives back a hidden string as its data holds it: the bytes as text; the key is not used. */
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
