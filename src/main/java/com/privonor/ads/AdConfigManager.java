/*
 * Holds nine string lists filled from one config string, and shares one instance through a lazily
 * loaded holder class. parseConfig splits the string into entries, each entry into a key and a
 * value, and the value into ids; a key equal to one of the keyGroup constants replaces the
 * matching list's contents. Lists whose key is absent keep their earlier contents, so repeated
 * calls update only what each string names. Callers read the public lists directly, and since they
 * are final, references taken before a parse see its results.
 */
package com.privonor.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告配置管理器。
 * <p>
 * 适用场景：接收配置字符串并解析为多组列表。
 */
public class AdConfigManager {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String configKeyAlpha = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configKeyBeta = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configKeyGamma = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configKeyDelta = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configKeyEpsilon = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Keys matched with equals against the first part of each config entry; an entry whose key
     * matches none of them is ignored.
     */
    public static final String keyGroupOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupFour = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupFive = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupSix = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupSeven = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupEight = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyGroupNine = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 配置数据
    public final List<String> groupOne = new ArrayList<>();
    /**
     * The lists are cleared and refilled in place, never reassigned. The key-to-list mapping is
     * not positional for all of them: keyGroupFour fills groupFive, keyGroupFive fills groupSix
     * and keyGroupSix fills groupFour.
     */
    public final List<String> groupTwo = new ArrayList<>();
    public final List<String> groupThree = new ArrayList<>();
    public final List<String> groupFour = new ArrayList<>();
    public final List<String> groupFive = new ArrayList<>();
    public final List<String> groupSix = new ArrayList<>();
    public final List<String> groupSeven = new ArrayList<>();
    public final List<String> groupEight = new ArrayList<>();

    /**
     * The JVM loads this class only when getInstance first reads INSTANCE, so construction is
     * deferred and class initialization yields a single instance.
     */
    public static class SingletonHolder {
         public static final AdConfigManager INSTANCE = new AdConfigManager();
    }
    
    public final List<String> groupNine = new ArrayList<>();

    public static AdConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 解析配置字符串，按 key 写入对应列表。
     */
    public void parseConfig(String configStr) {
        // Any Throwable inside is swallowed; lists already replaced before the failure keep their
        // new contents, so a parse can be partly applied.
        try {
            if (!TextUtils.isEmpty(configStr)) {
                // String.split treats the decoded separator as a regular expression and drops
                // trailing empty strings.
                String[] eachCfg = configStr.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (eachCfg != null && eachCfg.length > 0) {
                    for (String single : eachCfg) {
                        if (!TextUtils.isEmpty(single)) {
                            String[] kvs = single.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // An entry that yields fewer than two parts has no value and is
                            // skipped; parts after the second are ignored, so an entry splitting
                            // into [k, v, x] uses only k and v.
                            if (kvs == null || kvs.length < 2) {
                                continue;
                            }
                            String key = kvs[0];
                            String valueEach = kvs[1];
                            // ids is empty only when the value consists solely of separators; a
                            // value containing no separator yields itself as the single id.
                            String[] ids = valueEach.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (ids == null || ids.length <= 0) {
                                continue;
                            }
                            if (keyGroupOne.equals(key)) {
                                // Clearing before addAll makes a repeated key replace rather than
                                // append: if two entries carry the same key, the later entry's ids
                                // win.
                                groupOne.clear();
                                groupOne.addAll(Arrays.asList(ids));
                            } else if (keyGroupTwo.equals(key)) {
                                groupTwo.clear();
                                groupTwo.addAll(Arrays.asList(ids));
                            } else if (keyGroupThree.equals(key)) {
                                groupThree.clear();
                                groupThree.addAll(Arrays.asList(ids));
                            } else if (keyGroupFour.equals(key)) {
                                groupFive.clear();
                                groupFive.addAll(Arrays.asList(ids));
                            } else if (keyGroupFive.equals(key)) {
                                groupSix.clear();
                                groupSix.addAll(Arrays.asList(ids));
                            } else if (keyGroupSix.equals(key)) {
                                groupFour.clear();
                                groupFour.addAll(Arrays.asList(ids));
                            } else if (keyGroupSeven.equals(key)) {
                                groupSeven.clear();
                                groupSeven.addAll(Arrays.asList(ids));
                            } else if (keyGroupEight.equals(key)) {
                                groupEight.clear();
                                groupEight.addAll(Arrays.asList(ids));
                            } else if (keyGroupNine.equals(key)){
                                groupNine.clear();
                                groupNine.addAll(Arrays.asList(ids));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {}
    }
}
