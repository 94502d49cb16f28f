/*
 * Receives a loaded group of template ads and attaches the group's container to the host view. It
 * then shows each ad with a TemplateAdCallbackProxy around this object, so render, show, click,
 * dismiss and error events come back here. The shown ads are also added to the controller's
 * templateAds list. Dismissal removes the container through the controller, so onTemplateLoaded
 * must have run first to set holder.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.privonor.ads.ErrorMessages;
import com.privonor.ads.TemplateAdCallback;
import com.privonor.ads.TemplateAdCallbackProxy;
import com.privonor.ads.TemplateAdHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** Puts a loaded template ad's container into the host and shows it; codes 1 shown, 4 clicked, 2 dismissed, 3 failed. */
public class TemplateLoadListener extends TemplateAdCallback implements MMTemplateAd.TemplateAdInteractionListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String info;
    public final ViewGroup host;
    public TemplateAdHolder holder;

    public TemplateLoadListener(AdController controller, AdCallback callback, Activity activity, String info, ViewGroup host) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.info = info;
        this.host = host;
    }

    private void report(String event, int code, String extra) {
        // The position comes from the inherited items field, and info is the id. Every code is
        // both logged by reportAdEvent and passed to notifyFailure.
        controller.reportAdEvent(activity, (String) items, "", "", event, info, code, extra);
        AdController.notifyFailure(controller, callback, code);
    }

    @Override
    public void onTemplateLoaded(TemplateAdHolder holder) {
        this.holder = holder;
        host.addView(holder.container);
        controller.templateAds.addAll(holder.templateAds);
        for (MMTemplateAd ad : holder.templateAds) {
            ad.showAd(new TemplateAdCallbackProxy(this));
        }
    }

    // AdLoaderManager answers through onTemplateLoaded.
    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        AdController.reportErrorEvent(controller, callback, 3, error != null ? error.externalErrorCode : "");
        // A load error is reported twice: once as code 3 with the SDK's external error code, and
        // once as a template event carrying the formatted error text.
        controller.reportEvent(activity, (String) items, "template", info, 3, ErrorMessages.format(error, ""));
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdRenderFailed() {
        report("error", 3, "render");
    }

    @Override
    public void onAdShow() {
        report("show", 1, "");
    }

    @Override
    public void onAdClicked() {
        report("click", 4, "");
    }

    @Override
    public void onAdDismissed() {
        // Uses the holder set in onTemplateLoaded. The container is removed before the close code
        // is sent.
        controller.removeAdView(holder.container);
        report("close", 2, "");
    }

    @Override
    public void onError(MMAdError error) {
        report("error", 3, ErrorMessages.format(error, ""));
    }
}
