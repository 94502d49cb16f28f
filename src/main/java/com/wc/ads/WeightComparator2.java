package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WeightComparator2 implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry<Integer, List<MMFullScreenInterstitialAd>> entry1 = (Map.Entry) o1;
        Map.Entry<Integer, List<MMFullScreenInterstitialAd>> entry2 = (Map.Entry) o2;
        if (entry1 == null || entry2 == null) {
            return 0;
        }
        List<MMFullScreenInterstitialAd> list1 = entry1.getValue();
        List<MMFullScreenInterstitialAd> list2 = entry2.getValue();
        if (list1 == null || list1.size() <= 0 || list2 == null || list2.size() <= 0) {
            return 0;
        }
        MMFullScreenInterstitialAd ad1 = list1.get(0);
        MMFullScreenInterstitialAd ad2 = list2.get(0);
        if (ad1 == null || ad2 == null) {
            return 0;
        }
        return Long.compare(StringDecoder.toLong(ad2.getWeight()), StringDecoder.toLong(ad1.getWeight()));
    }

}
