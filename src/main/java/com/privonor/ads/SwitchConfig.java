/*
 * Holds feature switches parsed from a config string, each mapped to a percentage rate, and
 * answers each isEnabled check with a fresh random draw. parse() must run first; before that, or
 * after parsing an empty string, every check returns false. A rate of 100 is always on, a rate of
 * 0 or below is never on, and other rates pass by chance on each call, so repeated calls can
 * disagree.
 */
package com.privonor.ads;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Random;

public class SwitchConfig {
    public final String keyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyC = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyF = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String keyH = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps each switch key to its rate. parse() holds this map's lock while rebuilding it; the
     * isEnabled checks read it without the lock.
     */
    public final Map<String, Integer> switches;


    public final String extraKey;
    /**
     * Set by parse(); while it is null or empty, every check returns false whatever the map holds.
     */
    public String rawConfig;

    public SwitchConfig() {
        // Decoded value is not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        switches = new ArrayMap<>();
    }

    public boolean isEnabledA() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        if (switches.containsKey(keyA)) {
            int rate = switches.get(keyA);
            // 100 skips the draw. A rate above 100 also always passes, because the draw is never
            // above 99.
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }
    public boolean isEnabledB() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        if (switches.containsKey(keyB)) {
            int rate = switches.get(keyB);
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }
    public boolean isEnabledC() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        // This check is driven by the keyE entry.
        if (switches.containsKey(keyE)) {
            int rate = switches.get(keyE);
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }
    public boolean isEnabledE() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        // This check is driven by the keyG entry.
        if (switches.containsKey(keyG)) {
            int rate = switches.get(keyG);
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }
    public boolean isEnabledF() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        if (switches.containsKey(keyF)) {
            int rate = switches.get(keyF);
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }

    // Each entry is either a bare key (always on) or a key paired with a percentage rate.
    public void parse(String raw) {
        this.rawConfig = raw;

        synchronized (switches) {
            // Clearing first drops keys missing from the new config. An exception mid-parse leaves
            // only the entries loaded before it.
            switches.clear();

            try {
                if (!TextUtils.isEmpty(rawConfig)) {
                    String[] data = rawConfig.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (data != null && data.length > 0) {
                        for (String item : data) {
                            if (!TextUtils.isEmpty(item)) {
                                // An entry holding the separator is split into key and rate. A
                                // missing or non-numeric rate throws and only that entry is
                                // skipped. A repeated key keeps its last value.
                                if (item.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    String[] spl = item.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    try {
                                        switches.put(spl[0], Integer.valueOf(spl[1]));
                                    } catch (Throwable e) {
                                        // a bad entry is skipped; the rest still load
                                    }
                                } else {
                                    switches.put(item, 100);
                                }

                            }
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
    }

    // Random check that passes with the given percentage chance.
    public final boolean roll(int rate) {
        // A new Random is made on each call. nextInt(100) returns 0 to 99, so rate 25 passes for
        // 25 of the 100 values.
        return rate > 0 && new Random().nextInt(100) < rate;
    }

    public boolean isEnabledH() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }

        boolean result = false;
        if (switches.containsKey(keyH)) {
            int rate = switches.get(keyH);
            if (rate == 100 || roll(rate)) {
                result = true;
            }
        }

        return result;
    }
}
