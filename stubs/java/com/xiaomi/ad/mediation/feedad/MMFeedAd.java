// Stand-in for the com.xiaomi.ad.mediation ad SDK: a loaded feed (native) ad. It carries no material: texts are
// empty, no images, no video; registerView makes the given views clickable and reports the ad shown once attached.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.sdk.qb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd extends qb {
    private final List<View> registered = new ArrayList<>();

    MMFeedAd(String placementId) {
        super(placementId);
    }

    public String getDspName() {
        return "";
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public int getPatternType() {
        return 0;
    }

    public View getVideoView(Context context) {
        return new FrameLayout(context);
    }

    public void registerView(Context context, ViewGroup adView, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        View.OnClickListener click = v -> interactionListener.onAdClicked(this);
        for (List<View> views : List.of(clickViews, creativeViews)) {
            for (View view : views) {
                view.setOnClickListener(click);
                registered.add(view);
            }
        }
        adView.post(() -> {
            if (!registered.isEmpty()) {
                interactionListener.onAdShown(this);
            }
        });
    }

    public void destroy() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onProgressUpdate(long current, long duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoLoaded(int duration);

        void onVideoError(MMAdError error);

        void onVolumeChanged(boolean mute);
    }
}
