package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.privonor.ads.GradientFactory;
import com.privonor.ads.ImageLoaderManager;
import com.privonor.ads.StringDecoder;
import com.privonor.ads.ViewRemover2;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    public NativeAdContainer adContainer;
    public NativeUnifiedADData adData;
    public List<View> clickableViews=new ArrayList<>();
    public MediaView mediaView;
    public LinearLayout contentLayout;
    public OnClickListener clickListener;

    public NativeAdView(Context context) {
        super(context);
    }

    public void bindAd(NativeUnifiedADData ad,OnClickListener listener){
        this.adData=ad;
        this.clickListener=listener;
        Context context=getContext();
        adContainer = new NativeAdContainer(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        addView(adContainer,layoutParams1);
        contentLayout=new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(0);
        FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(5),dpToPx(2),dpToPx(5),dpToPx(2));
        layoutParams.gravity = Gravity.CENTER;
        adContainer.addView(contentLayout,layoutParams);
        clickableViews.add(contentLayout);
        FrameLayout adFrameLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adFrameLayout.setLayoutParams(adLayoutParams);
        contentLayout.addView(adFrameLayout);
        mediaView=new MediaView(context);
        mediaView.setBackgroundColor(0xFF000000);
        ImageView view=new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setBackgroundColor(0);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        adFrameLayout.addView(view,params);
        adFrameLayout.addView(mediaView,params);
        int adPatternType=adData.getAdPatternType();
        if(adPatternType==2){
            view.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        }else if(adPatternType==1||adPatternType==4){
            ImageLoaderManager.getInstance(context).displayImage(view,adData.getImgUrl());
            view.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }else if(adPatternType==3){
            ImageLoaderManager.getInstance(context).displayImage(view,adData.getImgList().get(0));
            view.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
        TextView downloadView=new TextView(context);
        downloadView.setTextSize(18);
        downloadView.setTextColor(Color.WHITE);
        downloadView.setSingleLine(true);
        downloadView.setGravity(Gravity.CENTER);
        int padding=dpToPx(5);
        downloadView.setPadding(padding,padding,padding,padding);
        clickableViews.add(downloadView);
        String buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
        if (this.adData.isAppAd()) {
            switch (this.adData.getAppStatus()) {
                case 0:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 1:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 2:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 4:
                    buttonText = adData.getProgress() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 8:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 16:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    buttonText=StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
        }
        downloadView.setText(buttonText);
        downloadView.setBackgroundDrawable(getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams downloadLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downloadView.setLayoutParams(downloadLayoutParams);
        contentLayout.addView(downloadView);
        // small close icon in the top-right corner of the ad container
        int closePadding=dpToPx(4);
        int closeSize=dpToPx(15);
        View closeView=new ShapeCloseView(getContext());
        closeView.setPadding(closePadding,closePadding,closePadding,closePadding);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        if (clickListener == null) {
            clickListener = new ViewRemover2(this);
        }
        closeView.setOnClickListener(clickListener);
        adContainer.addView(closeView, closeLayoutParams);
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth=dpToPx(1);
        float cornerRadius = dpToPx(5);
        final int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable =GradientFactory.createSolidDrawable(  Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setStroke(strokeWidth,strokeColor);
        return gradientDrawable;
    }

    public List<View> getClickableViews(){
        return clickableViews;
    }

    public MediaView getMediaView(){
        return mediaView;
    }

    public NativeAdContainer getNativeAdContainer(){
        return adContainer;
    }

    public int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }
}
