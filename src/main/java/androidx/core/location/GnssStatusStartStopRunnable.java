/*
 * Packs a PreRGnssStatusTransport and an Executor into a Runnable, so a started or stopped
 * notification can be run later. The constructor only stores its arguments. run() reads the
 * selector and passes both stored objects to notifyStarted for 0, or to notifyStopped otherwise.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards the stored transport and executor to one of two static
 * PreRGnssStatusTransport methods.
 */
public final class GnssStatusStartStopRunnable implements Runnable {
    // Selects which transport callback run() forwards to.
    public final int selector;
    public final Executor executor;
    public final LocationManagerCompat.PreRGnssStatusTransport transport;

    /**
     * Only references are stored here, so a null transport or executor is passed on unchanged when
     * run() fires.
     */
    public GnssStatusStartStopRunnable(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int selector) {
        this.selector = selector;
        this.transport = preRGnssStatusTransport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.notifyStarted(this.transport, this.executor);
                return;
            // Every selector other than 0 lands here, and no value is rejected.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.notifyStopped(this.transport, this.executor);
                return;
        }
    }
}
