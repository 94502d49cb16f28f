package com.wc.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonor.ads.DummyClickListener;
import com.privonor.ads.FeatureFlags;
import com.privonor.ads.FeedVideoListener;
import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.RemoveViewOnClickListener;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView2 extends FrameLayout {

    public FrameLayout container;
    public boolean landscape = false;
    public MMFeedAd feedAd;
    public ObjectAnimator ctaAnimator;
    public MMFeedAd.FeedAdInteractionListener adInteractionListener;
    public View.OnClickListener clickListener;
    public int starCount = 5;

    public FeedAdView2(Context context, int starCount) {
        super(context);
        this.starCount = starCount;
    }

    public void bindAd(MMFeedAd feedAd, MMFeedAd.FeedAdInteractionListener adInteractionListener, View.OnClickListener clickListener) {
        this.feedAd = feedAd;
        this.adInteractionListener = adInteractionListener;
        this.clickListener = clickListener;

        landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        Context context = getContext();
        final int margin10 = ScreenUtils.dpToPx(context, 10);
        final int margin50 = ScreenUtils.dpToPx(context, 50);

        container = new FrameLayout(context);
        LayoutParams params0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, params0);


        // ==================================================================================
        // ad banner area
        final LinearLayout llAdArea = new LinearLayout(context);
        llAdArea.setOrientation(LinearLayout.VERTICAL);
        llAdArea.setBackgroundColor(Color.WHITE);
        LayoutParams params01 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params01.width = (ScreenUtils.getScreenWidth(context));
        params01.height = ScreenUtils.getRealScreenHeight(context);
        container.addView(llAdArea, params01);

        FrameLayout mediaContainer = new FrameLayout(getContext());
        final LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mediaContainer.setLayoutParams(mediaParams);
        llAdArea.addView(mediaContainer);

        final ImageView imgViews = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        imgViews.setLayoutParams(imageParams);
        imgViews.setBackgroundColor(Color.TRANSPARENT);
        imgViews.setScaleType(ImageView.ScaleType.FIT_XY);
        imgViews.setAdjustViewBounds(true);
        mediaContainer.addView(imgViews);

        if (5 == feedAd.getPatternType()) {
            View videoView = feedAd.getVideoView(context);
            videoView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mediaContainer.addView(videoView);
            imgViews.setVisibility(GONE);
        } else {
            imgViews.setVisibility(VISIBLE);
            if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                MMAdImage image = feedAd.getImageList().get(0);
                ImageLoaderManager.getInstance(context).displayImage(imgViews, image.getUrl());
            } else if (feedAd.getIcon() != null) {
                MMAdImage image = feedAd.getIcon();
                ImageLoaderManager.getInstance(context).displayImage(imgViews, image.getUrl());
            }
        }

        final LinearLayout llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER);
        llContent.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params1.weight = 1;
        params1.setMargins(0, dpToPx(10), 0, dpToPx(10));
        llAdArea.addView(llContent, params1);
        boolean isSmallScreen = false;
        int screenHeight = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
        isSmallScreen = screenHeight < 360;

        final ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                dpToPx(isSmallScreen ? 70 : 100),
                dpToPx(isSmallScreen ? 70 : 100)));
        icon.setBackgroundColor(Color.TRANSPARENT);
        llContent.addView(icon);

        MMAdImage adIcon = feedAd.getIcon();
        if (adIcon != null && !TextUtils.isEmpty(adIcon.getUrl())) {
            ImageLoaderManager.getInstance(context).displayImage(icon, adIcon.getUrl());
        } else {
            icon.setVisibility(GONE);
        }

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textContainerParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        textContainerParams.weight = 1;
        llContent.addView(textContainer, textContainerParams);

        String title = feedAd.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = feedAd.getDescription();
        }
        final TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(title);
        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(textParams1);
        textParams1.topMargin = margin10;
        textParams1.gravity = Gravity.CENTER;
        textContainer.addView(tvTitle);


        final String brand = feedAd.getBrand();

        final TextView tvLabel = new TextView(context);
        tvLabel.setTextSize(10);
        tvLabel.setTextColor(Color.WHITE);
        tvLabel.setSingleLine(true);

        tvLabel.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        tvLabel.setBackgroundColor(Color.BLACK);
        tvLabel.getBackground().setAlpha(60);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(tvLabel, labelParams);

        //星星

        final LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvHeader = new TextView(context);
        tvHeader.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        tvHeader.setTextColor(0xffff9933);
        tvHeader.setTextSize(20);
        tvHeader.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tvHeader.setLayoutParams(tvParams);
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        scoreLayout.addView(tvHeader);

        scoreLayout.addView(linearLayout);
        int width = ScreenUtils.dpToPx(context, 20);
        for (int i = 0; i < 5; i++) {
            RadioButtonView btn = new RadioButtonView(context);
            btn.setIndex(i);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(width, width);
            btn.setLayoutParams(params6);
            if (i < starCount) {
                btn.filled = true;
                btn.invalidate();
            } else {
                btn.setNoChooseFill(false);
            }
            linearLayout.addView(btn);
        }
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        if (landscape) {
            // 横屏显示
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            llContent.addView(scoreLayout, linearLayoutParams);
        } else {
            linearLayoutParams.topMargin = margin10;
            // 竖屏显示
            llAdArea.addView(scoreLayout, linearLayoutParams);
        }


        // ==================================================================================
        final TextView tvAction = new TextView(context);
        tvAction.setTextSize(18);
        tvAction.setTextColor(Color.WHITE);
        tvAction.setSingleLine(true);
        tvAction.setGravity(Gravity.CENTER);
        tvAction.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dpToPx(10);
        tvAction.setPadding(padding, padding, padding, padding);
        final String ctaText = feedAd.getCTAText();
        if (TextUtils.isEmpty(ctaText)) {
            tvAction.setVisibility(GONE);
        } else {
            tvAction.setText(ctaText);
        }
        tvAction.setBackgroundDrawable(getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams textParams3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams3.topMargin = margin10;
        textParams3.leftMargin = margin50;
        textParams3.rightMargin = margin50;
        textParams3.bottomMargin = dpToPx(60);
        tvAction.setLayoutParams(textParams3);
        llAdArea.addView(tvAction);

        ctaAnimator = StringDecoder.createAnimator(tvAction);
        ctaAnimator.setRepeatCount(100);

        if (landscape) {
            llContent.setVisibility(GONE);
            tvAction.setVisibility(GONE);
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(FeedAdView2.this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(tvAction);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
        feedAd.registerView(context, FeedAdView2.this, container, clickViews, creativeViews, lp, adInteractionListener, new FeedVideoListener());


        // close button
        if (FeatureFlags.isEnabled()
                && !AdController.SdkHolder.INSTANCE.disableSmallClose) {
            int padding0 = dpToPx(3);
            int size = dpToPx(12);
            View closeView = new ShapeCloseView(getContext());
            closeView.setPadding(padding0, padding0, padding0, padding0);
            LayoutParams ll = new LayoutParams(size, size);
            ll.gravity = Gravity.TOP | Gravity.RIGHT;
            ll.rightMargin = dpToPx(7);
            ll.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + ll.rightMargin;

            if (this.clickListener == null) {
                this.clickListener = new RemoveViewOnClickListener(FeedAdView2.this);
            }
            if (!AdController.SdkHolder.INSTANCE.isBiddingMode() ||
                    !AdController.SdkHolder.INSTANCE.isFeatureEnabled(3)) {
                closeView.setOnClickListener(this.clickListener);
            }
            container.addView(closeView, ll);

        } else {
            int padding0 = dpToPx(4);
            int size = dpToPx(16);
            View closeView = new ShapeCloseView(getContext());
            closeView.setPadding(padding0, padding0, padding0, padding0);
            LayoutParams ll = new LayoutParams(size, size);
            ll.gravity = Gravity.TOP | Gravity.RIGHT;
            ll.rightMargin = dpToPx(7);
            ll.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + ll.rightMargin;

            if (this.clickListener == null) {
                this.clickListener = new DummyClickListener();
            }
            closeView.setOnClickListener(this.clickListener);
            container.addView(closeView, ll);
        }


    }

    /**
     * 获取下载按钮背景
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        int roundRadius = dpToPx(20);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = GradientFactory.createSolidDrawable(fillColor);
        gradientDrawable.setCornerRadius(roundRadius);
        gradientDrawable.setCornerRadii(new float[]{roundRadius, roundRadius, roundRadius,
                roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * 转成像素
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!landscape && null != ctaAnimator) {
            ctaAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ctaAnimator != null) {
            ctaAnimator.cancel();
        }
    }
}
