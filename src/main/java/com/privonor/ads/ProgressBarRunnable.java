/*
 * Runnable that calls one of four ContentLoadingProgressBar static helpers on a stored bar. The
 * integer action code fixed at construction picks the helper.
 */
package com.privonor.ads;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int action;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int action) {
        this.action = action;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0, 1 and 2 pick delayed hide, delayed show and hide on the UI thread. Any other
        // value, negatives included, falls to show on the UI thread.
        switch (this.action) {
            case 0:
                ContentLoadingProgressBar.delayedHide(this.progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.delayedShow(this.progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.hideOnUiThread(this.progressBar);
                return;
            default:
                ContentLoadingProgressBar.showOnUiThread(this.progressBar);
                return;
        }
    }
}
