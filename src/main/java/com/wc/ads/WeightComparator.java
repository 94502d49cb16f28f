package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Comparator;

/**
 * WeightComparator 表示按照权重进行排序
 */
public class WeightComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MMRewardVideoAd mmAd1 = (MMRewardVideoAd) o1;
        MMRewardVideoAd mmAd2 = (MMRewardVideoAd) o2;

        if (mmAd1 != null && mmAd2 != null) {
            // 由大到小排序
            return Long.compare(StringDecoder.toLong(mmAd2.getWeight()), StringDecoder.toLong(mmAd1.getWeight()));
        }
        return 0;
    }

}
