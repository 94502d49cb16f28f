package com.privonor.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

/**
 * Abstract base for reward video ad listeners; its constructor passes 1 to the RotatingIntList
 * superclass.
 */
public abstract class RewardVideoAdListenerBase extends RotatingIntList implements MMAdRewardVideo.RewardVideoAdListener {
    public RewardVideoAdListenerBase(){
        super(1);
    }
}
