/*
 * Implements every feed-ad video callback as an empty method, for use where a video listener must
 * be supplied but its events are not needed.
 */
package com.privonor.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class NoOpFeedVideoListener implements MMFeedAd.FeedAdVideoListener {
    public NoOpFeedVideoListener() {
    }

    @Override
    public void onVolumeChanged(boolean muted) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoLoaded(int duration) {
    }

    @Override
    public void onVideoError(MMAdError error) {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onProgressUpdate(long current, long total) {
    }
}
