package com.wc.ads;

import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WeightComparator3 implements Comparator {
    @Override
    public int compare(Object o1,Object o2) {
        Map.Entry<Long, List<MMRewardVideoAd>> entry1 = (Map.Entry<Long, List<MMRewardVideoAd>>) o1;
        Map.Entry<Long, List<MMRewardVideoAd>> entry2 = (Map.Entry<Long, List<MMRewardVideoAd>>) o2;
        if(entry1 == null || entry2 == null){
            return 0;
        }
        List<MMRewardVideoAd> list1 = entry1.getValue();
        List<MMRewardVideoAd> list2 = entry2.getValue();
        if(list1 == null || list1.size() <= 0 || list2 == null || list2.size() <= 0){
            return 0;
        }
        MMRewardVideoAd ad1 = list1.get(0);
        MMRewardVideoAd ad2 = list2.get(0);
        if(ad1 == null || ad2 == null){
            return 0;
        }
        //权重降序
        return Long.compare(StringDecoder.toLong(ad2.getWeight()), StringDecoder.toLong(ad1.getWeight()));
    }
}
