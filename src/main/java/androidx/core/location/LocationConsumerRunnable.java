/*
 * Defers handing a Location to a Consumer, so the hand-off can run on an executor. run() passes
 * the stored pair unchanged to one of two static methods, picked by the selector given at
 * construction.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

/**
 * Runnable that passes the consumer and location to CancellableLocationListener's method or to
 * LocationManagerCompat's own, chosen by the selector.
 */
public final class LocationConsumerRunnable implements Runnable {
    // Selects which callback run() forwards to.
    public final int selector;
    public final Consumer consumer;
    public final Location location;

    /**
     * Nothing is checked here; a null consumer or location reaches the chosen method as null.
     */
    public LocationConsumerRunnable(Consumer consumer, Location location, int selector) {
        this.selector = selector;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.acceptLocation(this.consumer, this.location);
                return;
            // Any nonzero selector reaches here.
            default:
                LocationManagerCompat.acceptLastKnownLocation(this.consumer, this.location);
                return;
        }
    }
}
