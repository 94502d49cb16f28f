package com.wc.ads;

public class NoOpSwitchListener implements ApkDownloader.DownloadCallback {

    @Override
    public void onFinished(boolean success) {
        // No-op: the download result is ignored.
    }
}
