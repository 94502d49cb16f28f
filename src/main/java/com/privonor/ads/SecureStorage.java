/*
 * Stores string key/value pairs in a SharedPrefsCache, with both key and value written as hex of
 * their UTF-8 bytes. put writes the encoded pair into the in-memory cache under storage.lock, then
 * queues a PrefsCommitTask on SharedPrefsCache.EXECUTOR so it is persisted asynchronously. get
 * looks up the hex-encoded key through a PrefsLookup and hex-decodes the value it finds. Both
 * methods create the shared static storage from the first Context they receive, and create its
 * sentinel or reader when that is missing.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * 键值对存储工具类
 * <p>键和值均以Hex编码后保存。</p>
 *
 */
public class SecureStorage {

    /** 存储缓存实例（单例，工具内使用） */
    public static SharedPrefsCache storage;

    /**
     * 写入键值对（编码存储）
     *
     * @param ctx 上下文
     * @param key 存储键
     * @param value 存储值
     */
    public static void put(Context ctx, String key, String value) {
        try {
            // A null context, empty key or empty value makes put do nothing, so an empty value can
            // never be stored.
            if (ctx != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                String encKey = StringDecoder.toHex(key.getBytes("UTF-8")); // 键Hex编码
                String encValue = StringDecoder.toHex(value.getBytes("UTF-8")); // 值Hex编码
                if (storage == null) storage = new SharedPrefsCache(ctx);
                if (storage.sentinel == null) {
                    storage.sentinel = storage.new CacheSentinel();
                }
                SharedPrefsCache.CacheSentinel sentinel = storage.sentinel;
                synchronized (storage.lock) {
                    storage.getOrCreateCache().put(encKey, encValue); // 写入缓存
                }
                SharedPrefsCache.EXECUTOR.execute(new PrefsCommitTask(sentinel)); // 异步持久化
            }
        } catch (Exception e) {
            // 静默处理异常
        }
    }

    /**
     * 读取键值对（解码获取）
     *
     * @param ctx 上下文
     * @param key 存储键
     * @return 存储值（未找到返回空字符串，异常时返回null）
     */
    public static String get(Context ctx, String key) {
        String decryptedValue = "";
        if (ctx != null && !TextUtils.isEmpty(key)) {
            if (storage == null) storage = new SharedPrefsCache(ctx);
            if (storage.reader == null) {
                storage.reader = storage.new PrefsLookup();
            }
            SharedPrefsCache.PrefsLookup reader = storage.reader;
            try {
                String encKey = StringDecoder.toHex(key.getBytes("UTF-8")); // 键Hex编码
                String encValue = reader.lookup(encKey, null); // 获取编码后的值
                if (!TextUtils.isEmpty(encValue)) { // Hex解码
                    // Each pair of hex digits becomes one byte; for example, "4869" gives bytes
                    // 0x48 and 0x69. An odd trailing digit is dropped by the integer division.
                    int len = encValue.length() / 2;
                    byte[] data = new byte[len];
                    for (int i = 0; i < len; i++) {
                        data[i] = Integer.valueOf(encValue.substring(2 * i, 2 * (i + 1)), 16).byteValue();
                    }
                    return StringDecoder.toText(data);
                }
            } catch (Exception e) {
                // A malformed hex pair ends up here, so callers get null rather than the empty
                // string returned when no value is stored.
                return null;
            }
        }
        return decryptedValue;
    }
}
