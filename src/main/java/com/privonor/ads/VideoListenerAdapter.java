package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class VideoListenerAdapter implements MMFeedAd.FeedAdVideoListener {
    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onProgressUpdate(long j, long j2) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoCompleted() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoError(MMAdError mMAdError) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoLoaded(int i) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoPause() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoResume() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoStart() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVolumeChanged(boolean z) {
    }
}
