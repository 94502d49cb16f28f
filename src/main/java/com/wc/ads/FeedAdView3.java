package com.wc.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privonor.ads.FeedLoadListener;
import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.TargetClickListener;
import com.privonor.ads.VideoListenerAdapter;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView3 extends FrameLayout {
    public MMFeedAd feedAd;
    public ObjectAnimator ctaAnimator;
    public FrameLayout contentLayout;
    public MMFeedAd.FeedAdInteractionListener interactionListener;
    public FeedAdDismissListener dismissListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isLandscape = false;
    public int starCount = 5;

    public FeedAdView3(Context context,int starCount) {
        super(context);
        this.starCount = starCount;
    }

    public void bindAd(MMFeedAd ad, MMFeedAd.FeedAdInteractionListener interactionListener, FeedAdDismissListener dismissListener) {
        this.feedAd = ad;
        this.interactionListener = interactionListener;
        this.dismissListener = dismissListener;
        Context context = getContext();
        isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        this.setBackgroundColor(Color.WHITE);

        int paddingDp = ScreenUtils.dpToPx(context, 10);
        int paddingMargin = ScreenUtils.dpToPx(context, 50);

        contentLayout = new FrameLayout(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentLayout, contentParams);

        // 设置内容布局的垂直方向
        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setBackgroundColor(Color.WHITE);

        FrameLayout.LayoutParams verticalLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        verticalLayoutParams.width = ScreenUtils.getScreenWidth(context);
        verticalLayoutParams.height = ScreenUtils.getRealScreenHeight(context);
        contentLayout.addView(verticalLayout, verticalLayoutParams);

        // 媒体布局
        FrameLayout mediaLayout = new FrameLayout(getContext());
        mediaLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        verticalLayout.addView(mediaLayout);

        // 媒体图片
        ImageView mediaImageView = new ImageView(context);
        mediaImageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mediaImageView.setBackgroundColor(Color.TRANSPARENT);
        mediaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaImageView.setAdjustViewBounds(true);
        mediaLayout.addView(mediaImageView);

        // 设置视频视图
        int patternType = feedAd.getPatternType();
        if (5 == patternType) {
            View view = feedAd.getVideoView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            mediaLayout.addView(view);
            mediaImageView.setVisibility(View.GONE);
        } else {
            mediaImageView.setVisibility(View.VISIBLE);
            if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                MMAdImage adImage = feedAd.getImageList().get(0);
                ImageLoaderManager.getInstance(context).displayImage(mediaImageView, adImage.getUrl());
            } else if (feedAd.getIcon() != null) {
                MMAdImage icon = feedAd.getIcon();
                ImageLoaderManager.getInstance(context).displayImage(mediaImageView, icon.getUrl());
            }
        }

        // 主要内容区域
        LinearLayout contentSide = new LinearLayout(context);
        contentSide.setOrientation(LinearLayout.VERTICAL);
        contentSide.setGravity(Gravity.CENTER);
        contentSide.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams contentSideParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentSideParams.weight = 1.0f;
        contentSideParams.setMargins(0, dpToPx(30), 0, 0);
        verticalLayout.addView(contentSide, contentSideParams);

        // 图标
        boolean isSmallIcon = ScreenUtils.pxToDp(getContext(), getContext().getResources().getDisplayMetrics().heightPixels) < 320;
        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(
                isSmallIcon ? dpToPx(60) : dpToPx(80),
                isSmallIcon ? dpToPx(60) : dpToPx(80)));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        contentSide.addView(iconView);

        // 图标加载
        MMAdImage iconImage = feedAd.getIcon();
        if (iconImage == null || TextUtils.isEmpty(iconImage.getUrl())) {
            iconView.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance(context).displayImage(iconView, iconImage.getUrl());
        }

        // 文本内容
        LinearLayout textContent = new LinearLayout(context);
        textContent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        textParams.weight = 1.0f;
        contentSide.addView(textContent, textParams);

        // 标题
        String title = feedAd.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = feedAd.getDescription();
        }
        TextView titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleParams.topMargin = paddingDp;
        titleParams.gravity = Gravity.CENTER;
        textContent.addView(titleView);

        // 品牌标签
        feedAd.getBrand();

        TextView adTag = new TextView(context);
        adTag.setTextSize(10);
        adTag.setTextColor(Color.WHITE);
        adTag.setSingleLine(true);
        adTag.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adTag.setBackgroundColor(Color.BLACK);
        adTag.getBackground().setAlpha(60);

        FrameLayout.LayoutParams adTagParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adTagParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(adTag, adTagParams);

        // 星级评分
        LinearLayout starLayout = new LinearLayout(context);
        starLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout starBlock = new LinearLayout(context);
        starBlock.setOrientation(LinearLayout.HORIZONTAL);

        TextView ratingTitle = new TextView(context);
        ratingTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ratingTitle.setTextColor(0xFFFF9933);
        ratingTitle.setTextSize(20);
        ratingTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams ratingTitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ratingTitle.setLayoutParams(ratingTitleParams);
        ratingTitleParams.gravity = Gravity.CENTER_VERTICAL;

        starLayout.addView(ratingTitle);
        starLayout.addView(starBlock);

        int starSize = ScreenUtils.dpToPx(context, 20);
        for (int i = 0; i < 5; i++) {
            RadioButtonView star = new RadioButtonView(context);
            star.setIndex(i);
            star.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            if (i < starCount) {
                star.filled = true;
                star.invalidate();
            } else {
                star.setNoChooseFill(false);
            }
            starBlock.addView(star);
        }

        LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        starLayoutParams.gravity = Gravity.CENTER;
        if (isLandscape) {
            starLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
            contentSide.addView(starLayout, starLayoutParams);
        } else {
            starLayoutParams.topMargin = paddingDp;
            verticalLayout.addView(starLayout, starLayoutParams);
        }

        // 下载按钮
        TextView downloadButton = new TextView(context);
        downloadButton.setTextSize(18);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setSingleLine(true);
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setTypeface(Typeface.DEFAULT_BOLD);
        int buttonPadding = dpToPx(10);
        downloadButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

        String ctaText = feedAd.getCTAText();
        if (TextUtils.isEmpty(ctaText)) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setText(ctaText);
        }
        downloadButton.setBackground(getDownloadViewGradientDrawable());

        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = paddingDp;
        buttonParams.leftMargin = paddingMargin;
        buttonParams.rightMargin = paddingMargin;
        buttonParams.bottomMargin = dpToPx(60);
        downloadButton.setLayoutParams(buttonParams);
        verticalLayout.addView(downloadButton);

        // 动画效果
        ctaAnimator = StringDecoder.createAnimator(downloadButton);
        ctaAnimator.setRepeatCount(10);

        if (isLandscape) {
            contentSide.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }

        // 注册点击事件
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(downloadButton);
        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);
        feedAd.registerView(context, this, contentLayout, clickViews, creativeViews, adLogoParams, interactionListener, new VideoListenerAdapter());

        // 关闭按钮参数
        int closeTopPadding = dpToPx(2);
        int closeHorizontalPadding = dpToPx(5);
        TextView closeButton = new TextView(getContext());
        closeButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(12);
        closeButton.setBackground(getCloseViewGradientDrawable());
        closeButton.setPadding(closeHorizontalPadding, closeTopPadding, closeHorizontalPadding, closeTopPadding);

        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeButtonParams.rightMargin = dpToPx(7);
        closeButtonParams.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + closeButtonParams.rightMargin;

        if (!(AdController.SdkHolder.INSTANCE.isBiddingMode() && AdController.SdkHolder.INSTANCE.isFeatureEnabled(10))) {
            closeButton.setOnClickListener(new TargetClickListener(this));
        }

        contentLayout.addView(closeButton, closeButtonParams);
        handler.postDelayed(dismissRunnable, 5000);
    }

    private GradientDrawable getCloseViewGradientDrawable() {
        int borderWidth = dpToPx(1);
        int cornerRadius = dpToPx(10);
        GradientDrawable backgroundDrawable = GradientFactory.createSolidDrawable(0xFF888888);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        backgroundDrawable.setStroke(borderWidth, 0xFF888888);
        return backgroundDrawable;
    }

    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAd(FeedAdView3.this);
        }
    };

    public static void dismissAd(FeedAdView3 adView) {
        FeedAdDismissListener listener = adView.dismissListener;
        if (listener != null) {
            // 释放已加载的信息流广告并通知控制器关闭
            AdController.FeedDismissHandler dismissHandler = (AdController.FeedDismissHandler) listener;
            AdController controller = dismissHandler.loadListener.controller;
            try {
                MMFeedAd loadedAd = controller.feedAd;
                if (loadedAd != null) {
                    loadedAd.destroy();
                    controller.feedAd = null;
                }
            } catch (Throwable ignored) {
            }
            FeedLoadListener loadListener = dismissHandler.loadListener;
            AdController.notifyFailure(loadListener.controller, loadListener.callback, 2);
        }
        adView.handler.removeCallbacks(adView.dismissRunnable);
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isLandscape && ctaAnimator != null) {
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

    public interface FeedAdDismissListener {
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1);
        int cornerRadius = dpToPx(20);
        int borderColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable backgroundDrawable = GradientFactory.createSolidDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        backgroundDrawable.setStroke(borderWidth, borderColor);
        return backgroundDrawable;
    }
}
