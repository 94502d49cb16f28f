package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privonor.ads.GradientFactory;
import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdView extends RelativeLayout {

    public View.OnClickListener clickListener;

    public MMFeedAd ad;
    public MMFeedAd.FeedAdInteractionListener feedListener;

    public FrameLayout adContainer;

    public FeedAdView(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        int cornerRadius = dpToPx(5);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[] {},
                new byte[] {}));
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[] {},
                new byte[] {}));
        GradientDrawable drawable = GradientFactory.createSolidDrawable(fillColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

}
