package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

/**
 * Runnable that passes the consumer and location to CancellableLocationListener's method or to
 * LocationManagerCompat's own, chosen by the selector.
 */
public final class oO0O00o0 implements Runnable {
    // Selects which callback run() forwards to.
    public final int oO0O00o0;
    public final Consumer OOO000;
    public final Location oooOoo;

    public oO0O00o0(Consumer consumer, Location location, int i) {
        this.oO0O00o0 = i;
        this.OOO000 = consumer;
        this.oooOoo = location;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.oO0O00o0(this.OOO000, this.oooOoo);
                return;
            // Any nonzero selector reaches here.
            default:
                LocationManagerCompat.oO0O00o0(this.OOO000, this.oooOoo);
                return;
        }
    }
}
