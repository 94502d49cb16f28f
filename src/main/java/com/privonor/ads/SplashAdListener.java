/*
 * Handles splash ad events for a SplashHorActivity. Show, the first click and errors are reported
 * through reportAdEvent with codes 1, 4 and 3. An error makes the activity proceed at once.
 * Dismiss and skip make it proceed only if canProceed is already set, and otherwise set it so that
 * a later step can proceed.
 */
package com.privonor.ads;

import com.mi.mobilead.activity.SplashHorActivity;
import com.wc.ads.AdController;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {
	public final SplashHorActivity activity;
	public boolean clicked;

	@Override
	public void onAdClicked() {
		// The clicked flag limits the click report to one per listener.
		if (!this.clicked) {
			this.clicked = true;
			AdController.SdkHolder.INSTANCE.reportAdEvent(this.activity.getApplicationContext(), "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 4, "");
		}
	}

	@Override
	public void onAdDismissed() {
		if (this.activity.canProceed) {
			this.activity.proceed();
		}
		else {
			SplashHorActivity.setCanProceed(this.activity, true);
		}
	}

	@Override
	public void onAdShow() {
		AdController.SdkHolder.INSTANCE.reportAdEvent(this.activity.getApplicationContext(), "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 1, "");
	}

	@Override
	public void onAdSkip() {
		if (this.activity.canProceed) {
			this.activity.proceed();
		}
		else {
			SplashHorActivity.setCanProceed(this.activity, true);
		}
	}

	@Override
	public void onError(MMAdError error) {
		this.activity.proceed();
		AdController.SdkHolder.INSTANCE.reportAdEvent(this.activity.getApplicationContext(), "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, ErrorMessages.format(error, ""));
	}

	public SplashAdListener(SplashHorActivity splashHorActivity) {
		this.activity = splashHorActivity;
		this.clicked = false;
	}
}
