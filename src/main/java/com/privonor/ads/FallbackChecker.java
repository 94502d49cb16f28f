/*
 * Keeps per-scene event counts for three styles (1, 4 and 10) and decides, from configured rules,
 * whether a scene has passed a limit. record() adds one to both the in-memory map and the
 * UsageCounter for a style. exceedsLimit4 and exceedsLimit10 parse a rule string once per config
 * string and then compare the scene's style-4 or style-10 count, and its percentage of the style
 * below it, against the rule. The counters are built lazily by init() from a context; while they
 * are null, the checks and ratios fall back to the in-memory maps. The checks read state through
 * the Holder singleton, so they expect records to go through getInstance() as well.
 */
package com.privonor.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FallbackChecker {
    /**
     * In-memory count per scene for style 4, filled by record(4, ...). counts1 and counts10 below
     * do the same for styles 1 and 10. They are read when a counter is missing or gives no usable
     * ratio.
     */
    public final Map<String, Integer> counts4 = new ConcurrentHashMap<>();
    public final Map<String, Integer> counts1 = new ConcurrentHashMap<>();
    public final Map<String, Integer> counts10 = new ConcurrentHashMap<>();
    /**
     * Parsed rules keyed by the raw config string, then by rule id. An empty map stored here is
     * parsed again on the next call.
     */
    public final Map<String, Map<Integer, Rule>> rulesCache = new ConcurrentHashMap<>();

    /**
     * These stay null until init() runs with a non-null context. The getters and ratio4To1 call
     * init() again each time one is still null.
     */
    public UsageCounter counter4;
    public UsageCounter counter1;
    public UsageCounter counter10;
    /**
     * Application context stored by init(). It is null until then, and getContext() falls back to
     * ActivityUtils.
     */
    public Context context;

    public static FallbackChecker getInstance() {
        return Holder.INSTANCE;
    }

    // Rules are parsed once per config string and cached by rule id.
    public boolean exceedsLimit4(String config, String scene, int ruleId) {
        // Any exception, such as NumberFormatException from a non-numeric field, is swallowed and
        // gives false. Because rulesCache is only written after the loop, a config that fails to
        // parse is parsed again on every call.
        try {
            Map<Integer, Rule> rules = rulesCache.get(config);
            // A null or empty config skips parsing, leaves rules null and ends in false.
            if ((null == rules || rules.size() <= 0) && !TextUtils.isEmpty(config)) {
                // 解析配置
                rules = new ConcurrentHashMap<>();
                // Entries are split on one separator and their fields on another. Fields are id,
                // percent and an optional count: fields 3, 50 and 20 give Rule id 3, percent 50
                // and count 20. Entries with fewer than two fields are skipped, and a duplicate id
                // keeps the later entry.
                String[] arr = config.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != arr && arr.length > 0) {
                    for (String it : arr) {
                        String[] tmp = it.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != tmp && tmp.length >= 2) {
                            Rule r = new Rule();
                            r.id = Integer.valueOf(tmp[0]);
                            if (tmp.length >= 2) {
                                r.percent = Integer.valueOf(tmp[1]);
                            }
                            if (tmp.length >= 3) {
                                r.count = Integer.valueOf(tmp[2]);
                            }
                            rules.put(r.id, r);
                        }
                    }
                }

                // The map is stored even when no entry was valid; its emptiness makes the next
                // call parse again.
                rulesCache.put(config, rules);
            }

            if (null != rules && rules.containsKey(ruleId)) {
                Rule rule = rules.get(ruleId);

                if (null != rule) {
                    // Counts are read from the singleton, not from this, so an instance made any
                    // other way would still check the shared counts.
                    FallbackChecker checker = getInstance();
                    int count = 0;
                    UsageCounter counter = checker.getCounter4();
                    if (null != counter) {
                        // The counter's value wins when it exists; otherwise the map is used, and
                        // a scene never recorded counts as 0.
                        count = counter.getCount(checker.getContext(), scene);
                    } else if (null != checker.counts4) {
                        Integer saved = checker.counts4.get(scene);
                        count += (null != saved ? saved : 0);
                    }

                    // Both thresholds must hold. With a count of 25, rule.count 20, ratio 60 and
                    // percent 50, the result is true; with a count of 15, it stops here and
                    // returns false.
                    if (count >= rule.count) {
                        int percent = checker.ratio4To1(scene);
                        if (percent >= rule.percent) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    // The rule strings are settings kept in SecureStorage under hidden keys.
    public boolean checkApp(Context context, String scene, int ruleId) {
        // Feeds the stored setting into the style-4 check.
        return exceedsLimit4(SecureStorage.get(context, StringDecoder.decode(new byte[]{}, new byte[]{})), scene, ruleId);
    }

    public boolean checkHost(Activity activity, String scene, int ruleId) {
        // Same as checkApp, but for the style-10 check.
        return exceedsLimit10(SecureStorage.get(activity, StringDecoder.decode(new byte[]{}, new byte[]{})), scene, ruleId);
    }

    /**
     * Gives the style-4 count as a whole percentage of the style-1 count, truncated. For example,
     * count1 8 and count4 3 give 300 / 8 = 37.5, which becomes 37.
     */
    public int ratio4To1(String scene) {
        // counter1 has no getter, so its lazy init is done here.
        if (null == counter1) {
            init(getContext());
        }
        UsageCounter counter1 = this.counter1;
        UsageCounter counter4 = getCounter4();

        if (null != counter1 && null != counter4) {
            Integer count1 = counter1.getCount(getContext(), scene);
            Integer count4 = counter4.getCount(getContext(), scene);

            // The count1 > 0 test stops division by zero. If the counter shows no style-1 events,
            // the maps are tried next.
            if (null != count1 && null != count4 && count1 > 0) {
                return (int) ((Float.valueOf(count4) * 100) / Float.valueOf(count1));
            }
        }

        if (null != counts1 && null != counts4) {
            Integer count1 = counts1.get(scene);
            Integer count4 = counts4.get(scene);
            if (null != count1 && null != count4 && count1 > 0) {
                return (int) ((Float.valueOf(count4) * 100) / Float.valueOf(count1));
            }
        }

        // Returns 0 when neither source has style-1 data, so any rule percent above 0 then fails.
        return 0;
    }

    /**
     * style picks the map and counter to bump; any value other than 1, 4 or 10 records nothing.
     */
    public void record(String scene, int style) {
        if (1 == style) {
            // 直接记数
            synchronized (counts1) {
                if (counts1.containsKey(scene)) {
                    int t = counts1.get(scene) + 1;
                    // If the count wraps past Integer.MAX_VALUE into a negative number, it
                    // restarts at 1.
                    counts1.put(scene, (t >= 1 ? t : 1));
                } else {
                    counts1.put(scene, 1);
                }
            }

            // If no context can be found, the counter stays null and only the map is updated.
            if (null == counter1) {
                init(getContext());
            }
            UsageCounter counter = this.counter1;

            if (null == counter) {
                return;
            }

            counter.increment(getContext(), scene);
        } else if (4 == style) {
            // 直接记数
            synchronized (counts4) {
                if (counts4.containsKey(scene)) {
                    int t = counts4.get(scene) + 1;
                    counts4.put(scene, (t >= 1 ? t : 1));
                } else {
                    counts4.put(scene, 1);
                }
            }

            UsageCounter counter = getCounter4();

            if (null == counter) {
                return;
            }

            counter.increment(getContext(), scene);
        } else if (10 == style) {
            // 直接记数
            synchronized (counts10) {
                if (counts10.containsKey(scene)) {
                    int t = counts10.get(scene) + 1;
                    counts10.put(scene, (t >= 1 ? t : 1));
                } else {
                    counts10.put(scene, 1);
                }
            }

            UsageCounter counter = getCounter10();

            if (null == counter) {
                return;
            }

            counter.increment(getContext(), scene);
        }
    }

    /**
     * Mirrors exceedsLimit4 but uses the style-10 count and its ratio to style 4, with the same
     * parsing, cache and catch-all false.
     */
    public boolean exceedsLimit10(String config, String scene, int ruleId) {
        try {
            Map<Integer, Rule> rules = rulesCache.get(config);

            if ((null == rules || rules.size() <= 0) && !TextUtils.isEmpty(config)) {
                // 解析配置
                rules = new ConcurrentHashMap<>();
                String[] arr = config.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != arr && arr.length > 0) {
                    for (String it : arr) {
                        String[] tmp = it.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != tmp && tmp.length >= 2) {
                            Rule r = new Rule();
                            r.id = Integer.valueOf(tmp[0]);
                            if (tmp.length >= 2) {
                                r.percent = Integer.valueOf(tmp[1]);
                            }
                            if (tmp.length >= 3) {
                                r.count = Integer.valueOf(tmp[2]);
                            }
                            rules.put(r.id, r);
                        }
                    }
                }

                rulesCache.put(config, rules);
            }

            if (null != rules && rules.containsKey(ruleId)) {
                Rule rule = rules.get(ruleId);

                if (null != rule) {
                    int count = 0;
                    FallbackChecker checker = getInstance();
                    UsageCounter counter = checker.getCounter10();
                    if (null != counter) {
                        count = counter.getCount(checker.getContext(), scene);
                    } else if (null != checker.counts10) {
                        Integer saved = checker.counts10.get(scene);
                        count += (null != saved ? saved : 0);
                    }

                    if (count >= rule.count) {
                        // For example, counts of 10 for style 4 and 7 for style 10 give a ratio of
                        // 70, which passes a percent of 70 or less.
                        int ratio = checker.ratio10To4(scene);
                        if (ratio >= rule.percent) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Builds the counters on first use; this returns null while no context is available.
     */
    public UsageCounter getCounter10() {
        if (null == counter10) {
            init(getContext());
        }

        return counter10;
    }

    /**
     * Gives the style-10 count as a percentage of the style-4 count. Counter values are used
     * first, and the maps are used when the counters are missing or style 4 is 0.
     */
    public int ratio10To4(String scene) {
        UsageCounter counter4 = getCounter4();
        UsageCounter counter10 = getCounter10();

        if (null != counter4 && null != counter10) {
            Integer count4 = counter4.getCount(getContext(), scene);
            Integer count10 = counter10.getCount(getContext(), scene);

            if (null != count4 && null != count10 && count4 > 0) {
                return (int) ((Float.valueOf(count10) * 100) / Float.valueOf(count4));
            }
        }

        if (null != counts4 && null != counts10) {
            Integer count4 = counts4.get(scene);
            Integer count10 = counts10.get(scene);

            if (null != count4 && null != count10 && count4 > 0) {
                return (int) ((Float.valueOf(count10) * 100) / Float.valueOf(count4));
            }
        }

        return 0;
    }

    public UsageCounter getCounter4() {
        if (null == counter4) {
            init(getContext());
        }

        return counter4;
    }

    /**
     * Lets code that runs before init() still reach a context.
     */
    public Context getContext() {
        return null == context ? ActivityUtils.getApplicationContext() : context;
    }

    /**
     * A null context is ignored and leaves all state unchanged. Each call replaces all three
     * counters with new ones. Only the application context is kept, so a passed Activity is not
     * held.
     */
    public void init(Context context) {
        if (null != context) {
            this.context = context.getApplicationContext();
            counter1 = new UsageCounter(this.context, true, true, StringDecoder.decode(new byte[]{}, new byte[]{}));
            counter4 = new UsageCounter(this.context, true, true, StringDecoder.decode(new byte[]{}, new byte[]{}));
            counter10 = new UsageCounter(this.context, true, true, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, when getInstance() first loads
     * Holder.
     */
    public static class Holder {
        public static final FallbackChecker INSTANCE = new FallbackChecker();

    }

    /**
     * Non-static inner class. percent and count default to 0, so a two-field rule checks only the
     * ratio.
     */
    public class Rule {
        public int id;
        public int percent = 0;
        public int count = 0;

    }
}
