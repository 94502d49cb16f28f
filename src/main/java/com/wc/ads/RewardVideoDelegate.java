package com.wc.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoDelegate implements RewardVideoADListener {
    public interface LoadCallback{
        void onLoaded(String posId, RewardVideoDelegate delegate);
        void onError(int code, String message);
    }
    public RewardVideoADListener delegate;
    public String posId;
    public RewardVideoAD rewardVideoAd;
    public LoadCallback loadCallback;

    @Override
    public void onADClick() {
        if (delegate != null)
            delegate.onADClick();
    }

    @Override
    public void onADClose() {
        if (delegate != null)
            delegate.onADClose();
    }

    @Override
    public void onADExpose() {
        if (delegate != null)
            delegate.onADExpose();
    }

    @Override
    public void onADLoad() {
        if (delegate != null)
            delegate.onADLoad();
        if(loadCallback!=null)
            loadCallback.onLoaded(posId,this);
    }

    @Override
    public void onADShow() {
        if (delegate != null)
            delegate.onADShow();
    }

    @Override
    public void onError(AdError adError) {
        if (delegate != null)
            delegate.onError(adError);
        if(loadCallback!=null)
            loadCallback.onError(adError.getErrorCode(),adError.getErrorMsg());
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (delegate != null)
            delegate.onReward(map);
    }

    @Override
    public void onVideoCached() {
        if (delegate != null)
            delegate.onVideoCached();
    }

    @Override
    public void onVideoComplete() {
        if (delegate != null)
            delegate.onVideoComplete();
    }
}
