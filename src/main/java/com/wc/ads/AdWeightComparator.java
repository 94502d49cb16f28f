/*
 * Orders map entries whose values are lists of feed ads by the weight of each list's first ad,
 * highest weight first.
 */
package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 广告权重比较器
 * 用于按广告权重降序排序
 */
public class AdWeightComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        // Null entries, null or empty lists, and null first ads all compare as equal (0).
        int result = 0;
        Map.Entry<String, List<MMFeedAd>> entry1 = (Map.Entry<String, List<MMFeedAd>>) obj1;
        Map.Entry<String, List<MMFeedAd>> entry2 = (Map.Entry<String, List<MMFeedAd>>) obj2;
        if (entry1 != null && entry2 != null) {
            List<MMFeedAd> ads1 = entry1.getValue();
            List<MMFeedAd> ads2 = entry2.getValue();
            if (ads1 != null && ads1.size() > 0 && ads2 != null && ads2.size() > 0) {
                MMFeedAd ad1 = ads1.get(0);
                MMFeedAd ad2 = ads2.get(0);
                if (ad1 != null && ad2 != null) {
                    // 按权重降序排列（权重高的排前面）
                    result = Long.compare(StringDecoder.toLong(ad2.getWeight()), StringDecoder.toLong(ad1.getWeight()));
                }
            }
        }
        return result;
    }
}
