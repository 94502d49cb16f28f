/*
 * Accepts every video event of a feed ad and does nothing with any of them, for a caller that must
 * supply a video listener but wants no handling; progress, errors and volume changes are all
 * dropped.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * 信息流广告视频监听器的空实现。
 */
public class FeedVideoListener implements MMFeedAd.FeedAdVideoListener {

    @Override
    public void onProgressUpdate(long currentPosition, long totalDuration) {
        // 进度更新（暂不处理）
    }

    @Override
    public void onVideoStart() {
        // 视频开始播放
    }

    @Override
    public void onVideoPause() {
        // 视频暂停
    }

    @Override
    public void onVideoResume() {
        // 视频恢复
    }

    @Override
    public void onVideoCompleted() {
        // 视频完成
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        // 视频加载完成
    }

    @Override
    public void onVideoError(MMAdError error) {
        // 视频播放错误（暂不处理）
    }

    @Override
    public void onVolumeChanged(boolean isMuted) {
        // 音量变化
    }
}
