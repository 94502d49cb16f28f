/*
 * Receives the interaction events of a shown full-screen interstitial and forwards each one as an
 * event name and numeric code to the AdController reached through the owning
 * FullScreenLoadListener. Every report goes both to reportAdEvent, with the owner's position,
 * source, key and id, and to notifyFailure with the same code. A first click can also start a
 * further timed load when the ad was marked as a backup.
 */
package com.wc.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** Turns the shown interstitial's events into result codes 1 shown, 4 clicked, 5 video complete, 2 closed, 3 failed. */
public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final FullScreenLoadListener owner;
    public final String dspInfo;
    public final boolean blocked;
    public final boolean fallback;
    public final boolean backup;
    /**
     * Latches after the first click. Repeated clicks still report code 4 each time, but the backup
     * reload starts at most once.
     */
    public boolean clicked = false;

    public FullScreenAdListener(FullScreenLoadListener owner, String dspInfo, boolean blocked, boolean fallback, boolean backup) {
        this.owner = owner;
        this.dspInfo = dspInfo;
        this.blocked = blocked;
        this.fallback = fallback;
        this.backup = backup;
    }

    private void report(String event, int code, String extra) {
        owner.controller.reportAdEvent(owner.activity, owner.positionId, owner.adSource, owner.adKey, event, owner.adId, code, extra);
        AdController.notifyFailure(owner.controller, owner.callback, code);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        report("show", 1, dspInfo + " blocked=" + blocked + " fallback=" + fallback + " backup=" + backup);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        report("click", 4, owner.adKey);
        if (!clicked) {
            clicked = true;
            if (backup) {
                // Reuses the owner's identifiers, with an empty second string and 10000 passed as
                // the timeout.
                owner.controller.loadWithTimeout(owner.activity, owner.positionId, "", owner.adKey, owner.adSource, owner.adId, 10000);
            }
        }
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        report("complete", 5, "");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        report("close", 2, "");
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        report("error", 3, code + " " + message);
    }
}
