// Stand-in for the com.qq.e GDT ad SDK: unified (self-rendered) native ad loader. A load answers once on the main
// thread with the requested number of ads; a bound ad fires exposed once, and clicked per click on its click views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.StandIn;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the duration, while the SDK limits the length of the video ads it loads.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        StandIn.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Ad());
            }
            listener.onADLoaded(ads);
        });
    }

    private static final class Ad implements NativeUnifiedADData {
        private NativeADEventListener eventListener;
        private boolean bound;

        /**
         * Every text and URL getter returns an empty string in this stub, while the SDK returns
         * the loaded ad's content.
         */
        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public List<String> getImgList() {
            return new ArrayList<>();
        }

        /**
         * This stub fixes the pattern for every ad.
         */
        @Override
        public int getAdPatternType() {
            return AdPatternType.NATIVE_2IMAGE_2TEXT;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        /**
         * This stub ignores container and logoParams, while the SDK places its ad logo in the
         * container with these params.
         */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> {
                        NativeADEventListener l = eventListener;
                        if (l != null) {
                            l.onADClicked();
                        }
                    });
                }
            }
            if (!bound) {
                bound = true;
                StandIn.post(() -> {
                    NativeADEventListener l = eventListener;
                    if (l != null) {
                        l.onADExposed();
                    }
                });
            }
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
            // the stand-in ad is no video ad: nothing plays
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
