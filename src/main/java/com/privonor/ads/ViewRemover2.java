package com.privonor.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.wc.ads.NativeAdView;

public class ViewRemover2 implements View.OnClickListener {
    public final NativeAdView view;

    public ViewRemover2(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
        } catch (Throwable throwable) {
            // NOP
        }
    }
}
