// Stand-in for androidx.core's ContentLoadingProgressBar (not the published AAR: see the README): the state and
// the four statics that com.privonor.ads.ProgressBarRunnable calls, each the body of one library lambda (a bar shows
// no sooner than 500 ms after show() and stays at least 500 ms); in the published class these are private. Each is
// named by what it does: action 0 = delayedHide, 1 = delayedShow, 2 = hideOnUiThread, 3 = showOnUiThread.
package androidx.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.widget.ProgressBar;

import com.privonor.ads.ProgressBarRunnable;

public class ContentLoadingProgressBar extends ProgressBar {
    private static final int MIN_SHOW_TIME_MS = 500;
    private static final int MIN_DELAY_MS = 500;

    private long mStartTime = -1;
    private boolean mPostedHide;
    private boolean mPostedShow;
    private boolean mDismissed;
    private final Runnable mDelayedHide = new ProgressBarRunnable(this, 0);
    private final Runnable mDelayedShow = new ProgressBarRunnable(this, 1);

    /**
     * Unlike the library's bar, this one has no public show() or hide(), and it does not remove
     * its posted runnables on attach or detach.
     */
    public ContentLoadingProgressBar(Context context) {
        super(context, null, 0);
    }

    public static void delayedHide(ContentLoadingProgressBar bar) {
        bar.mPostedHide = false;
        bar.mStartTime = -1;
        bar.setVisibility(GONE);
    }

    public static void delayedShow(ContentLoadingProgressBar bar) {
        bar.mPostedShow = false;
        if (!bar.mDismissed) {
            bar.mStartTime = SystemClock.uptimeMillis();
            bar.setVisibility(VISIBLE);
        }
    }

    public static void hideOnUiThread(ContentLoadingProgressBar bar) {
        bar.mDismissed = true;
        bar.removeCallbacks(bar.mDelayedShow);
        bar.mPostedShow = false;
        long diff = SystemClock.uptimeMillis() - bar.mStartTime;
        if (diff >= MIN_SHOW_TIME_MS || bar.mStartTime == -1) {
            bar.setVisibility(GONE);
        } else if (!bar.mPostedHide) {
            bar.postDelayed(bar.mDelayedHide, MIN_SHOW_TIME_MS - diff);
            bar.mPostedHide = true;
        }
    }

    public static void showOnUiThread(ContentLoadingProgressBar bar) {
        bar.mStartTime = -1;
        bar.mDismissed = false;
        bar.removeCallbacks(bar.mDelayedHide);
        bar.mPostedHide = false;
        if (!bar.mPostedShow) {
            bar.postDelayed(bar.mDelayedShow, MIN_DELAY_MS);
            bar.mPostedShow = true;
        }
    }
}
