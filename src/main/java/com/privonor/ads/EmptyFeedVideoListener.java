package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class EmptyFeedVideoListener implements MMFeedAd.FeedAdVideoListener {

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoCompleted() {

    }

    @Override
    public void onVideoError(MMAdError error) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {

    }

    @Override
    public void onVolumeChanged(boolean mute) {

    }
}
