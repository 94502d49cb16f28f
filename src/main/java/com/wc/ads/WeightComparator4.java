/*
 * Sorts ad objects by weight, highest first, by comparing the second argument's weight with the
 * first's after StringDecoder.toLong converts each. A null on either side counts as equal, and a
 * non-MMFeedAd argument throws ClassCastException.
 */
package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.sdk.qb;

import java.util.Comparator;

/**
 * 权重比较器（降序）
 */
public class WeightComparator4 implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        qb first = (MMFeedAd) o1;
        qb second = (MMFeedAd) o2;
        return (first != null && second != null)
                ? Long.compare(StringDecoder.toLong(second.getWeight()), StringDecoder.toLong(first.getWeight()))
                : 0;
    }
}
