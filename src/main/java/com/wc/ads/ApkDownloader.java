/*
 * Holds only DownloadCallback, whose single method passes back a success flag.
 */
package com.wc.ads;

public class ApkDownloader {

    public interface DownloadCallback {
        void onFinished(boolean success);
    }
}
