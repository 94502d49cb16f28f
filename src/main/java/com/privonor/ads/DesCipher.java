/*
 * DES encryption and decryption of byte arrays with a class-wide key string, plus hex conversion.
 * encryptToHex encrypts with KEY and writes each byte as two HEX_ALPHABET characters, high nibble
 * first. hexToBytes parses hex pairs back, and decryptToString decrypts with KEY and builds a
 * string in a decoded charset. KEY, HEX_ALPHABET and the algorithm, transformation and charset
 * names all come from StringDecoder.decode. Failures are printed and returned as null.
 */
package com.privonor.ads;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    public static final String KEY;
    public static final String HEX_ALPHABET;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        HEX_ALPHABET = StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    /**
     * Null input gives null; a failed encrypt gives an empty string; any other exception gives
     * null. Callers must handle both outcomes.
     */
    public static String encryptToHex(byte[] data) {
        if (data == null)
            return null;

        try {
            byte[] encrypted = encrypt(data, KEY);

            if (encrypted == null)
                return "";

            StringBuffer stringBuffer = new StringBuffer(encrypted.length * 2);

            // The mask after the shift keeps indexes in 0..15 for negative bytes: (byte) -1 >> 4
            // is -1, and -1 & 0xF is 15.
            for (int j = 0; j < encrypted.length; j++)
                stringBuffer.append(HEX_ALPHABET.charAt(encrypted[j] >> 4 & 0xF)).append(HEX_ALPHABET.charAt(encrypted[j] & 0xF));

            return stringBuffer.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public static byte[] encrypt(byte[] data, String key) {
        SecureRandom secureRandom = new SecureRandom();

        try {
            // DESKeySpec uses the first 8 bytes of the encoded key. A shorter key throws
            // InvalidKeyException, which is caught and returns null.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The key factory and cipher are built anew on every call, and nothing is cached
            // between calls.
            SecretKey secretKey = SecretKeyFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom);

            return cipher.doFinal(data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public static byte[] hexToBytes(String hex) {
        // Each two characters become one byte, and an odd trailing character is ignored.
        int count = hex.length() / 2;
        byte[] bytes = new byte[count];

        for (int i = 0; i < count; i++) {
            int offset = i * 2;
            // byteValue keeps the low 8 bits, so "ff" parses to 255 and is stored as -1. Non-hex
            // text throws NumberFormatException, which this method does not catch.
            bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }

        return bytes;
    }

    public static String decryptToString(byte[] data) {
        try {
            byte[] decrypted = decrypt(data, KEY);
            // A null decrypt result or an unsupported charset name ends in null.
            if (decrypted != null)
                return new String(decrypted, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public static byte[] decrypt(byte[] data, String key) {
        SecureRandom secureRandom = new SecureRandom();

        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            SecretKey secretKey = SecretKeyFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, secureRandom);

            // A wrong key or corrupt data usually fails padding in doFinal; this is caught and
            // returns null.
            return cipher.doFinal(data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }
}
