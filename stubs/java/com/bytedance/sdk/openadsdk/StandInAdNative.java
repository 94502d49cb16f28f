// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: the loader behind TTAdNative and its ads. Each load
// answers once on the main thread; shows fire shown, then reward/complete, then close; express ads are plain views.
// Not part of the library.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    private static final int REWARD_TYPE_DEFAULT = 0;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        // timeoutMs is ignored and the load always succeeds, whereas the SDK can answer
        // onSplashLoadFail or onSplashRenderFail.
        StandIn.post(() -> {
            SplashAd ad = new SplashAd();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandIn.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Math.max gives at least one ad even for a count of 0 or less, and no load ever
            // answers onError, as an SDK load can.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new ExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandIn.post(() -> listener.onRewardVideoAdLoad(new RewardAd()));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandIn.post(() -> listener.onFullScreenVideoAdLoad(new FullScreenAd()));
    }

    private static final class SplashAd implements CSJSplashAd {
        private SplashAdListener listener;

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            View view = new View(container.getContext());
            view.setOnClickListener(v -> {
                SplashAdListener l = listener;
                if (l != null) {
                    l.onSplashAdClick(this);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Show and close arrive together on the next main-loop turn, while the SDK closes a
            // splash only when its countdown ends or the user skips it.
            StandIn.post(() -> {
                SplashAdListener l = listener;
                if (l != null) {
                    l.onSplashAdShow(this);
                    l.onSplashAdClose(this, CLOSE_TYPE_COUNT_DOWN_OVER);
                }
            });
        }
    }

    /** A plain view; a click on it is an ad click, its corner view opens the dislike answer (reason 0). */
    private static final class ExpressAd implements TTNativeExpressAd {
        private final FrameLayout view;
        private final AdSlot slot;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        ExpressAd(Context context, AdSlot slot) {
            this.slot = slot;
            view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                ExpressAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdClicked(view, INTERACTION_TYPE_BROWSER);
                }
            });
            View close = new View(context);
            close.setOnClickListener(v -> {
                TTAdDislike.DislikeInteractionCallback d = dislike;
                if (d != null) {
                    d.onShow();
                    d.onSelected(0, "", false);
                }
            });
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            view.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void render() {
            StandIn.post(() -> {
                ExpressAdInteractionListener l = listener;
                if (l != null) {
                    l.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                    l.onAdShow(view, INTERACTION_TYPE_BROWSER);
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
            dislike = null;
        }
    }

    private static final class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // The reward is always granted and every callback fires at once, without playback,
            // whereas the SDK waits on the video and the user.
            StandIn.post(() -> {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdShow();
                    l.onRewardArrived(true, REWARD_TYPE_DEFAULT, new Bundle());
                    l.onVideoComplete();
                    l.onAdClose();
                }
            });
        }
    }

    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            StandIn.post(() -> {
                FullScreenVideoAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onAdClose();
                }
            });
        }
    }
}
