/*
 * On click, calls FeedAdView3.dismissAd with the stored view.
 */
package com.privonor.ads;

import android.view.View;

import com.wc.ads.FeedAdView3;

public class TargetClickListener implements View.OnClickListener {
	public final FeedAdView3 target;
	@Override
	public void onClick(View v) {
		FeedAdView3.dismissAd(this.target);
	}

	public TargetClickListener(FeedAdView3 feedAdView3) {
		this.target = feedAdView3;
	}
}
