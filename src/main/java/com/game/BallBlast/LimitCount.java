/*
 * Gates actions per string key with three independent checks. count is a call counter, limit is a
 * minimum interval between accepted calls, and pass compares the clock against a timestamp read by
 * reflection. The per-key state lives in two HashMaps owned by each instance.
 */
package com.game.BallBlast;

import com.game.hcrsl.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final Map<String, Long> limits; // 时间限制
    private final Map<String, Integer> counts; // 次数限制
    private final long limitTime; // 频率限制，单位毫秒
    private final int limitCount; // 次数限制
    private final int limitDay; // 多少天后才可以启动首次广告
    public LimitCount(long time, int count, int day) {
        limitTime = time;
        limitCount = count;
        limitDay = day;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    /** 次数限制 */
    public boolean count(String key) {
        if (!counts.containsKey(key)) {
            counts.put(key, 1);
            return false;
        }
        int count = counts.get(key) + 1;
        if (count < limitCount) {
            counts.put(key, count);
            return false;
        }
        counts.put(key, 0);
        return true;
    }

    /** 频率限制 */
    public boolean limit(String key) {
        // The first call only records the time. After that, a call returns true once at least
        // limitTime ms have passed since the last accepted call. Rejected calls do not move the
        // stored time.
        if (!limits.containsKey(key)) {
            limits.put(key, System.currentTimeMillis());
            return false;
        }
        long current = System.currentTimeMillis();
        if ((current - limitTime) < limits.get(key)) {
            return false;
        }
        limits.put(key, current);
        return true;
    }

    /** 是否已超过限制天数 */
    public boolean pass() {
        try {
            String packageName = UnityPlayer.currentActivity.getPackageName();
            String fullClassName = packageName + StringFog.decrypt(
                    new byte[]{}
                    ,
                    new byte[]{});
            Class<?> aClass = Class.forName(fullClassName);
            Field aField = aClass.getDeclaredField(StringFog.decrypt(
                    new byte[]{}
                    ,
                    new byte[]{}));
            long time  = (Long) aField.get(null);
            // limitDay is multiplied by a long literal, so a large day count cannot overflow int.
            // A missing class, a missing field, a null activity or a null value all throw and end
            // as false.
            return System.currentTimeMillis() > (time + limitDay * 86400000L);
        } catch (Exception e) {
            return false;
        }
    }
}
