// Stand-in for the com.qq.e GDT ad SDK: reward video ad. A load answers once on the main thread; a show fires show,
// expose, reward, video complete, close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.StandIn;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> listener.onADLoad());
    }

    public void showAD() {
        StandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            // The map is empty in this stub, while the SDK's map carries the reward's details.
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
