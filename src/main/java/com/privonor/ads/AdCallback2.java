package com.privonor.ads;

public interface AdCallback2 {
    void onAdLoaded();
    void onAdFailed(String message);
    void onAdShow();
    void onAdClicked();
}
