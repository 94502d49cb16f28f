/*
 * Implements every FeedAdVideoListener method with an empty body. Subclasses override only the
 * video events they need, and all other events are ignored.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class VideoListenerAdapter implements MMFeedAd.FeedAdVideoListener {
    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onProgressUpdate(long current, long duration) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoCompleted() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoError(MMAdError error) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoLoaded(int duration) {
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
    public void onVolumeChanged(boolean mute) {
    }
}
