/*
 * Carries one int-valued event, either a first fix or a flush completion, from a transport to a
 * later run. Each of the three constructors sets the selector from the transport type it accepts
 * and stores the second object and the int. run() switches on that selector, casts the stored
 * objects back to the types that constructor took, and calls the matching static notify method.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards a transport, an executor or listener, and an int to one of three static
 * methods.
 */
public final class IntEventRunnable implements Runnable {
    // Selects which transport callback run() forwards to; set by the chosen constructor.
    public final int selector;
    /**
     * Holds a GpsStatusTransport, LocationListenerTransport or PreRGnssStatusTransport, depending
     * on the constructor; it is typed Object so one field serves all three.
     */
    public final Object transport;
    public final Object executorOrListener;
    /**
     * Passed through unchanged as the last argument in every case.
     */
    public final int argument;

    /**
     * Selector 0 is the GPS status path, which run() sends to GpsStatusTransport.notifyFirstFix.
     */
    public IntEventRunnable(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int argument) {
        this.selector = 0;
        this.transport = gpsStatusTransport;
        this.executorOrListener = executor;
        this.argument = argument;
    }

    /**
     * Selector 1 is the only case whose second object is a listener rather than an executor.
     */
    public IntEventRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int argument) {
        this.selector = 1;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.argument = argument;
    }

    /**
     * Selector 2 is sent to PreRGnssStatusTransport.notifyFirstFix, together with the executor and
     * the int.
     */
    public IntEventRunnable(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int argument) {
        this.selector = 2;
        this.transport = preRGnssStatusTransport;
        this.executorOrListener = executor;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.notifyFirstFix((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.executorOrListener, this.argument);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.notifyFlushComplete((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, this.argument);
                return;
            // Reached only with selector 2, which only the PreRGnssStatusTransport constructor
            // sets.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.notifyFirstFix((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.executorOrListener, this.argument);
                return;
        }
    }
}
