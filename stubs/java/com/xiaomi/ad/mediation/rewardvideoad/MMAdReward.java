// Stand-in for the com.xiaomi.ad.mediation ad SDK: the reward a reward video ad grants (passed through only).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    MMAdReward() {
    }
}
