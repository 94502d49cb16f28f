/*
 * Implements ApkDownloader.DownloadCallback with an onFinished that ignores both success and
 * failure.
 */
package com.wc.ads;

public class AdEmptyCallback implements ApkDownloader.DownloadCallback {


    @Override
    public void onFinished(boolean success) {
    }
}
