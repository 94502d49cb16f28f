/*
 * Callback contract for reporting an ad's click, its failure with a message, its display and its
 * closing.
 */
package com.privonor.ads;

public interface AdCallback2 {
    void onAdClicked();
    void onAdFailed(String message);
    void onAdShow();
    void onAdClosed();
}
