/*
 * Parses a delimited config string into a map of rules, each holding a size in dp and a percent
 * chance. It then turns the rule stored under the fixed `key` into a pixel size, picked at random
 * against that chance. `setConfig` replaces all rules under the map's lock. `resolvePx` falls back
 * to `StringDecoder.defaultValue()` whenever the flag is off, no rule applies, or the random draw
 * fails.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;

import java.util.Map;
import java.util.Random;

public class AdRuleConfig {
    // key -> {size in dp, probability in percent}
    public final Map<String, Integer[]> rules;
    /**
     * Only the rule stored under this one key is ever consulted by `resolvePx`; other parsed
     * entries sit unused.
     */
    public final String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String config;

    public AdRuleConfig() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        rules = new ArrayMap<>();
    }

    /**
     * Each item with two fields gets a chance of 100; items with three or more fields use the
     * third as the chance. A non-numeric field or a one-field item throws, the catch swallows it,
     * and the rules parsed before that item stay in place.
     */
    public void setConfig(String data) {
        this.config = data;
        synchronized (rules) {
            rules.clear();
            try {
                if (!TextUtils.isEmpty(this.config)) {
                    String[] parts = this.config.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (parts != null && parts.length > 0) {
                        for (String item : parts) {
                            // Items without the field separator are skipped silently.
                            if (!TextUtils.isEmpty(item) && item.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                String[] kv = item.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (kv != null && kv.length >= 3) {
                                    rules.put(kv[0], new Integer[]{Integer.valueOf(kv[1]), Integer.valueOf(kv[2])});
                                } else {
                                    rules.put(kv[0], new Integer[]{Integer.valueOf(kv[1]), 100});
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // NOP
            }
        }
    }

    /**
     * A negative `campaignPx` is returned as is, without dp conversion. A zero or positive
     * `campaignPx` only selects the rule branch; its value is otherwise ignored.
     */
    public int resolvePx(Context context, int campaignPx) {
        int size;
        if (FeatureFlags.isEnabled()) {
            // 命中 rule 时按其概率使用配置的值，否则用默认值
            if (campaignPx < 0) {
                size = campaignPx;
            } else if (rules.containsKey(key)) {
                Integer[] rule = rules.get(key);
                if (rule != null && rule.length >= 2) {
                    size = rule[0];
                    int probability = rule[1];
                    // `nextInt(100)` yields 0..99, so a chance of 30 keeps the configured size in
                    // about 30% of calls. A chance of 100 or more always keeps it, and 0 or less
                    // never does. For example, rule {48, 30} gives 48 dp when the draw is below
                    // 30, else the default.
                    if (!(probability > 0 && new Random().nextInt(100) < probability)) {
                        size = StringDecoder.defaultValue();
                    }
                } else {
                    size = StringDecoder.defaultValue();
                }
            } else {
                size = StringDecoder.defaultValue();
            }
        } else {
            size = StringDecoder.defaultValue();
        }
        // Only positive sizes are treated as dp; at a display density of 2.0, 48 dp becomes 96 px.
        int px = size > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics()) : size;
        // A zero result is replaced by the default so callers never get 0 from this path, unless
        // the default itself is 0.
        return px != 0 ? px : StringDecoder.defaultValue();
    }
}
