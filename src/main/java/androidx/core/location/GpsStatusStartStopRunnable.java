/*
 * Packs a GpsStatusTransport and an Executor into a Runnable, so a started or stopped notification
 * can be run later. The constructor only stores its arguments. run() reads the selector and passes
 * both stored objects to notifyStarted for 0, or to notifyStopped otherwise.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards the stored transport and executor to one of two static GpsStatusTransport
 * methods.
 */
public final class GpsStatusStartStopRunnable implements Runnable {
    // Selects which transport callback run() forwards to.
    public final int selector;
    public final Executor executor;
    public final LocationManagerCompat.GpsStatusTransport transport;

    /**
     * Nothing is checked here; null arguments reach the chosen notify method as they are.
     */
    public GpsStatusStartStopRunnable(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int selector) {
        this.selector = selector;
        this.transport = gpsStatusTransport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.notifyStarted(this.transport, this.executor);
                return;
            // Any value other than 0 lands here, so only 0 selects the first method.
            default:
                LocationManagerCompat.GpsStatusTransport.notifyStopped(this.transport, this.executor);
                return;
        }
    }
}
