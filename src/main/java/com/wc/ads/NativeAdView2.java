/*
 * Builds a native ad banner row from one NativeUnifiedADData: an image or icon on the left, title
 * and description in the middle, an arrow view on the right and a small close button at the top
 * right. One static height in dp, set by updateHeightDip and clamped by getDefaultHeightDip, sizes
 * all these parts, so it must be set before bindAd runs to take effect. bindAd must come before
 * playVideo, which swaps the image for a MediaView when the ad is a video. The views collected in
 * clickableViews are handed out through getClickableViews.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.ScreenUtils;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.ViewRemover2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView2 extends NativeAdContainer {
	    public NativeUnifiedADData adData; //广点通GDT推广数据
	    /**
	     * Stored only for video ads, so that playVideo can hide it.
	     */
	    public ImageView imageView;
	    /**
	     * Created and stored only for video ads; playVideo returns early while it is null.
	     */
	    public MediaView mediaView;
	    public OnClickListener clickListener; //关闭按钮点击事件
	    /**
	     * Last input accepted by updateHeightDip, compared with the raw input and not the scaled
	     * result, so passing the same value again skips the recomputation.
	     */
	    public static int lastScreenDip = 0;
	    public NativeAdView2(Context context) {
	        super(context);
	    }
	    
        /**
         * Shared by all instances; a change only affects views bound afterwards.
         */
        public static int heightDip = 65;
        
        /**
         * Scales the requested height by the longer screen side in dp divided by 739 and ignores
         * non-positive input; for example a longer side of 800dp with 65 gives 800 / 739 * 65 ≈
         * 70.4, stored as 70.
         */
        public static void updateHeightDip(Context context, int heightDip) {
			if ((heightDip > 0) && lastScreenDip != heightDip) {
				try {
					// Despite their names, both values hold dp once pxToDp has run.
					int heightPx = context.getResources().getDisplayMetrics().heightPixels;
					heightPx = ScreenUtils.pxToDp(context, heightPx);
					int widthPx = context.getResources().getDisplayMetrics().widthPixels;
					widthPx = ScreenUtils.pxToDp(context, widthPx);
					NativeAdView2.heightDip = (int) (1.0f * (heightPx > widthPx ? heightPx : widthPx) / 739 * heightDip);
					NativeAdView2.lastScreenDip = heightDip;
				} catch (Throwable e) {
					// On failure the raw value is used and lastScreenDip is left unchanged, so a
					// later call with the same value tries the scaling again.
					NativeAdView2.heightDip = heightDip;
				}
			}
		}

	    /**
	     * Clamps the static height to the range 60 to 150 dp: 40 gives 60, 65 stays 65 and 200
	     * gives 150.
	     */
	    private int getDefaultHeightDip() {
	    	if (heightDip <= 60) {
				return 60;
			} else if (heightDip >= 150) {
				return 150;
			} else {
				return heightDip;
			}
	    }
	    
	    /**
	     * bindAd appends to this list, so binding the same view twice registers extra entries.
	     */
	    public List<View> clickableViews = new ArrayList<>();

	    /**
	     * 绑定广告后执行的事情
	     */
	    public void bindAd(NativeUnifiedADData data, OnClickListener l) {
	        adData = data;
	        clickListener = l;
	        setBackgroundColor(Color.WHITE);
	        Context context = getContext();
	        
	        LinearLayout.LayoutParams llayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
	        // Full-size layer added first, so it lies beneath the inset content row.
	        LinearLayout background2 = new LinearLayout(context);
	        this.addView(background2, llayout);
	        
	        LinearLayout background = new LinearLayout(context); 
	        background.setOrientation(LinearLayout.HORIZONTAL);
	        background.setGravity(Gravity.CENTER_VERTICAL);
	        background.setBackgroundColor(Color.TRANSPARENT);
			llayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        int marginDip = dpToPx(3);
	        llayout.setMargins(marginDip, marginDip, marginDip, marginDip);
	        this.addView(background, llayout);
	        clickableViews.add(background);
	        LinearLayout.LayoutParams layout1;
	    	ImageView image_view = new ImageView(context);
	    	// Square of height minus 10 dp, kept as it is when only an icon is shown.
	    	layout1 = new LinearLayout.LayoutParams(
					dpToPx(getDefaultHeightDip() - 10),
					dpToPx(getDefaultHeightDip() - 10));
			image_view.setLayoutParams(layout1);
	    	image_view.setBackgroundColor(Color.TRANSPARENT);
	    	background.addView(image_view);
	    	// 图片类型
			adData.getAdPatternType();
			String iconUrl = adData.getIconUrl();
			String imageUrl = adData.getImgUrl();
			List<String> imageList = adData.getImgList();
			// Uses the first entry of the image list when the main image URL is empty.
			if (TextUtils.isEmpty(imageUrl)) {
				if (imageList != null && imageList.size() > 0) {
					imageUrl = imageList.get(0);
				}
			}
			if (!TextUtils.isEmpty(imageUrl)) {
				ImageLoaderManager.getInstance(context).displayImage(image_view, imageUrl);
				image_view.setScaleType(ImageView.ScaleType.FIT_XY);
				// Changing layout1 after setLayoutParams still resizes the view because it holds
				// this same params object; with height 65 the image becomes 60dp tall and about
				// 106.7dp wide, worked out in pixels.
				int mediaHeight = dpToPx(getDefaultHeightDip() - 5);
				layout1.width = (int) (mediaHeight * 1.0f * 16 / 9); 
				layout1.height = mediaHeight;
			} else if (!TextUtils.isEmpty(iconUrl)) {
				ImageLoaderManager.getInstance(context).displayImage(image_view, adData.getIconUrl());
			}

			// The MediaView gets the same 16:9 size but stays GONE until playVideo shows it.
			if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
				int mediaHeight = dpToPx(getDefaultHeightDip() - 5);
				MediaView ad_media = new MediaView(context); 
				layout1 = new LinearLayout.LayoutParams((int)(mediaHeight * 1.0f * 16 / 9), mediaHeight);
				ad_media.setBackgroundColor(Color.TRANSPARENT);
		    	background.addView(ad_media, layout1);
				ad_media.setVisibility(View.GONE);
				this.imageView = image_view;
				this.mediaView = ad_media;
			}
	        
			LinearLayout center_layout = new LinearLayout(context);
			center_layout.setOrientation(LinearLayout.HORIZONTAL);
			layout1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			background.addView(center_layout, layout1);
			
	    	LinearLayout text_layout = new LinearLayout(context);
			text_layout.setOrientation(LinearLayout.VERTICAL);
	        layout1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout1.setMargins(dpToPx(10), 0, dpToPx(5), 0);
			// Weight 1 lets the text column take whatever width the arrow view leaves.
			layout1.weight = 1.0f;
			center_layout.addView(text_layout, layout1);

	        TextView text_view = new TextView(context);
	        text_view.setTextSize(14);
	        text_view.setTextColor(Color.BLACK);
	        text_view.setText(adData.getTitle());
	        layout1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
	        text_view.setLayoutParams(layout1);
			text_layout.addView(text_view);

	        text_view = new TextView(context);
	        text_view.setTextSize(10);
	        text_view.setTextColor(Color.GRAY);
	        text_view.setText(adData.getDesc());
	        layout1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
	        layout1.topMargin = dpToPx(2);
	        text_view.setLayoutParams(layout1);
			text_layout.addView(text_view);

			// Half of the height capped at 80, with integer division: 65 gives 32dp and 150 gives
			// 40dp.
			int downloadViewSize = dpToPx((
					getDefaultHeightDip() > 80 ? 80 : getDefaultHeightDip()
					) / 2);
			layout1 = new LinearLayout.LayoutParams(
					downloadViewSize, downloadViewSize);
			layout1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
	        layout1.rightMargin = dpToPx(7);
	        DirectionArrowView downLoadView = new DirectionArrowView(context);
	        center_layout.addView(downLoadView, layout1);
			clickableViews.add(downLoadView);
	        
			// 添加关闭按钮
			FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(dpToPx(9), dpToPx(9));
			int padding = dpToPx(1);
			ShapeCloseView closeImg = new ShapeCloseView(getContext());
			closeImg.setPadding(padding, padding, padding, padding);
			flayout.topMargin = dpToPx(9);
			flayout.rightMargin = dpToPx(9);
			flayout.gravity = Gravity.TOP | Gravity.RIGHT;
			// Without a listener from the caller, a ViewRemover2 for this view is stored and used
			// instead, so the close button always has one.
			if (clickListener == null) {
				clickListener = new ViewRemover2(NativeAdView2.this);
			}
			closeImg.setOnClickListener(clickListener);
			this.addView(closeImg, flayout);
			
			// The width becomes the shorter screen side in pixels, matching the screen width in
			// portrait and its height in landscape, and the height becomes the clamped height in
			// dp.
			try {
				ViewGroup.LayoutParams defaultParam = this.getLayoutParams();
				if (defaultParam == null) {
					defaultParam = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT);
					this.setLayoutParams(defaultParam);
				}
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				defaultParam.width = metrics.widthPixels > metrics.heightPixels
						 ? metrics.heightPixels : metrics.widthPixels;
				defaultParam.height = dpToPx(getDefaultHeightDip());
			} catch (Throwable e) { }
	    }
	    
	    /**
	     * Builds a drawable with 5dp rounded corners and a 1dp border; Color.parseColor throws
	     * IllegalArgumentException if either decoded color string is not a valid color.
	     */
	    private GradientDrawable getDownloadViewGradientDrawable() {
	    	int borderW = dpToPx(1);
	    	int cornerRadius = dpToPx(5);
	        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
	        int solidColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
	        GradientDrawable downloadViewBackground = GradientFactory.createSolidDrawable(
					solidColor
					);
	        downloadViewBackground.setCornerRadius(cornerRadius);
	        downloadViewBackground.setStroke(borderW, strokeColor);
	        return downloadViewBackground;
		}

	    /**
	     * 手动触发播放视频
	     */
		public void playVideo() {
			// Does nothing for non-video ads or before bindAd has created the MediaView; adData
			// itself must already be set by bindAd.
			if (adData.getAdPatternType() != AdPatternType.NATIVE_VIDEO 
					|| mediaView == null) {
				return;
			}
			VideoOption.Builder builder = new VideoOption.Builder();
			// Muted autoplay with a cover image and a progress bar, while the detail page and user
			// controls stay disabled.
			builder.setAutoPlayPolicy(1);
			builder.setAutoPlayMuted(true);
			builder.setDetailPageMuted(true);
			builder.setNeedCoverImage(true);
			builder.setNeedProgressBar(true);
			builder.setEnableDetailPage(false);
			builder.setEnableUserControl(false);
			// Hiding the image lets the video take its place in the same row.
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			mediaView.setVisibility(View.VISIBLE);
			// Every listener callback is empty, so playback events trigger nothing here.
			adData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
				
				@Override
				public void onVideoStop() {
				}
				
				@Override
				public void onVideoStart() {
				}
				
				@Override
				public void onVideoResume() {
				}
				
				@Override
				public void onVideoReady() {
				}
				
				@Override
				public void onVideoPause() {
				}
				
				@Override
				public void onVideoLoading() {
				}
				
				@Override
				public void onVideoLoaded(int duration) {
				}
				
				@Override
				public void onVideoInit() {
				}
				
				@Override
				public void onVideoError(AdError error) {
				}
				
				@Override
				public void onVideoCompleted() {
				}
				
				@Override
				public void onVideoClicked() {
				}
				
			});
		}
		
		public List<View> getClickableViews() {
			return clickableViews;
	    }

	    /**
	     * dp转换为px
	     */
	    public int dpToPx(float dp) {
	        // applyDimension returns a float that the cast truncates; at a density of 2.75, 3dp
	        // gives 8.25 and ends up as 8px.
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
	                getContext().getResources().getDisplayMetrics());
	    }

}
