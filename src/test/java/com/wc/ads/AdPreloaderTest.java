/*
 * Checks, under Robolectric with a plain Application, that when a FullScreenVideoLoader delivers
 * an ad placed in the AdPreloader singleton's cache under the key "slot-7", the AdLoader hub
 * receives exactly one reportEvent call, and that call's position is "slot-7".
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privonor.ads.AdLoader;
import com.privonor.ads.FullScreenLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPreloaderTest {
    @Test
    public void listenerReportsTheSlotIdTheLoaderWrote() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Fake ad that keeps whatever interaction listener it is given and fires onAdShow on it
        // when shown. A report therefore reaches the hub through the listener the loader
        // installed. Showing it before any listener is set throws a NullPointerException.
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd() {
            FullScreenVideoAdInteractionListener listener;

            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
                listener = l;
            }

            @Override
            public void showFullScreenVideoAd(Activity a) {
                listener.onAdShow();
            }
        };
        List<TTFullScreenVideoAd> cached = new ArrayList<>();
        cached.add(ad);
        AdPreloader preloader = AdPreloader.getInstance();
        // Seeds the singleton's cache directly, so no load takes place; the assertion expects
        // "slot-7" back as the position.
        preloader.fullScreenVideoAds.put("slot-7", cached);
        // FullScreenVideoLoader is an inner class, so it must be created through a preloader
        // instance.
        AdPreloader.FullScreenVideoLoader loader = preloader.new FullScreenVideoLoader();
        List<String> positions = new ArrayList<>();
        // Fake hub that records only the position argument of each reportEvent call and ignores
        // the id, event, code and message.
        AdLoader hub = new AdLoader() {
            @Override
            public void reportEvent(Context context, String pos, String id, String event, int code, String msg) {
                positions.add(pos);
            }
        };
        // The callback must be in place before deliverResult, since the test expects the report to
        // go through this listener and its hub.
        loader.callback = new FullScreenLoadListener(hub, activity, null);

        loader.deliverResult();

        // singletonList demands exactly one report, so no report or a second report fails just as
        // a wrong position would.
        assertEquals(Collections.singletonList("slot-7"), positions);
    }
}
