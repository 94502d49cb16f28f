package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WeightComparator2 implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry<Integer, List<MMFullScreenInterstitialAd>> o11 = (Map.Entry) o1;
        Map.Entry<Integer, List<MMFullScreenInterstitialAd>> o22 = (Map.Entry) o2;
        if (o11 == null || o22 == null) {
            return 0;
        }
        List<MMFullScreenInterstitialAd> v1 = o11.getValue();
        List<MMFullScreenInterstitialAd> v2 = o22.getValue();
        if (v1 == null || v1.size() <= 0 || v2 == null || v2.size() <= 0) {
            return 0;
        }
        MMFullScreenInterstitialAd a1 = v1.get(0);
        MMFullScreenInterstitialAd a2 = v2.get(0);
        if (a1 == null || a2 == null) {
            return 0;
        }
        return Long.compare(StringDecoder.toLong(a2.getWeight()), StringDecoder.toLong(a1.getWeight()));
    }

}
