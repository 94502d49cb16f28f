package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Comparator;

public class AdPriceComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MMFullScreenInterstitialAd item1 = (MMFullScreenInterstitialAd) o1;
        MMFullScreenInterstitialAd item2 = (MMFullScreenInterstitialAd) o2;
        if (item1 == null || item2 == null) return 0;
        return Long.compare(StringDecoder.toLong(item2.getWeight()), StringDecoder.toLong(item1.getWeight()));
    }
}
