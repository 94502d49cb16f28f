/*
 * Runs the click on a self-rendered banner. It opens landingUrl with ACTION_VIEW, then tells the
 * banner's listener that a click happened.
 */
package com.privonor.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wc.ads.AdBannerView;

/**
 * The click on a self-rendered (non-HTML) banner: opens its link, then reports the click through its listener.
 */
public class ClickActionTask implements Runnable {
    public final AdBannerView banner;

    public ClickActionTask(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(banner.landingUrl)) {
            // Any failure to open the link, such as no activity able to handle it, is only logged.
            // The click is still reported below.
            try {
                banner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.landingUrl)));
            } catch (Throwable e) {
                Log.w("ClickActionTask", "open " + banner.landingUrl + ": " + e);
            }
        }
        // The click is reported even when no link was opened.
        if (banner.adListener != null) {
            banner.adListener.onAdClicked();
        }
    }
}
