/*
 * Keeps per-position counters for type 4 events, caching each in memory and writing every new
 * value through to SecureStorage under keyPrefix followed by the position number.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 计数管理器。
 * <p>
 * 适用场景：按位置类型累计计数并持久化。
 */
public class CounterManager {

    public static final String keyPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public Map<String, Integer> counters = new HashMap<>();

    /**
     * 单例持有
     */
    public static class SingletonHolder {
        public static final CounterManager INSTANCE = new CounterManager();
    }

    public  void incrementCounter(Context context, int posType, int type) {
        // 仅类型 4 计数
        if (4 == type) {
            // Locking the map serializes read, increment and write, so concurrent calls for one
            // key do not lose counts.
            synchronized (counters) {
                String key = keyPrefix + posType;
                int current;
                if (counters.containsKey(key)) {
                    int count = counters.get(key);
                    current = count + 1;
                    // If count is Integer.MAX_VALUE the sum wraps negative and is reset to 1.
                    if (current < 1)
                        current = 1;

                    counters.put(key, current);
                } else {
                    // The first call for a key in this process seeds the cache from storage, e.g.
                    // a stored 41 becomes 42; a non-numeric stored value makes Integer.valueOf
                    // throw out of this method.
                    String save = SecureStorage.get(context, key);
                    int count;
                    if (TextUtils.isEmpty(save)) {
                        count = 0;
                    } else {
                        count = Integer.valueOf(save);
                    }

                    current = count + 1;
                    if (current < 1)
                        current = 1;

                    counters.put(key, current);
                }

                SecureStorage.put(context, key, current + "");
            }
        }
    }
}
