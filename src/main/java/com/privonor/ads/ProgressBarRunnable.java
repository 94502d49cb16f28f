package com.privonor.ads;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
    public final int action;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarRunnable(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.action = i;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ContentLoadingProgressBar.oOOoo00(this.progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.oO0O00o0(this.progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.oooOoo(this.progressBar);
                return;
            default:
                ContentLoadingProgressBar.OOO000(this.progressBar);
                return;
        }
    }
}
