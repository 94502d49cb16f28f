/*
 * Wraps four object-valued location events as Runnables for later execution: a GnssStatusCompat, a
 * batch of locations, a single location and a platform GnssStatus. Each constructor records the
 * transport, the executor or listener, and the event object, and sets a selector that names the
 * callback. run() switches on that selector, restores each field's type by casting, and calls the
 * matching static notify method. All fields are final, so the pairing between selector and types
 * cannot change after construction.
 */
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * One Runnable class for four callbacks. Each constructor fixes the selector, so the casts in
 * run() always match the stored types.
 */
public final class ObjectEventRunnable implements Runnable {
    // Selects which transport callback run() forwards to; set by the chosen constructor.
    public final int selector;
    /**
     * Typed as Object because the real types depend on the constructor used. They are only read
     * through the casts in run().
     */
    public final Object transport;
    /**
     * This is an Executor for selectors 0 and 3, and a LocationListenerCompat for selectors 1 and
     * 2.
     */
    public final Object executorOrListener;
    /**
     * Holds the event payload: a GnssStatusCompat, List, Location or GnssStatus for selectors 0 to
     * 3, in that order.
     */
    public final Object argument;

    /**
     * Selector 0 is delivered through GpsStatusTransport.notifySatelliteStatusChanged.
     */
    public ObjectEventRunnable(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.selector = 0;
        this.transport = gpsStatusTransport;
        this.executorOrListener = executor;
        this.argument = gnssStatusCompat;
    }

    /**
     * For selector 1 the List is stored as the same reference, so changes the caller makes to it
     * before run() executes are seen.
     */
    public ObjectEventRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.selector = 1;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.argument = list;
    }

    /**
     * This overload and the List one differ only in the last parameter, so passing a bare null
     * literal there will not compile as ambiguous.
     */
    public ObjectEventRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        this.selector = 2;
        this.transport = locationListenerTransport;
        this.executorOrListener = locationListenerCompat;
        this.argument = location;
    }

    /**
     * Selector 3 reaches PreRGnssStatusTransport.notifySatelliteStatusChanged.
     */
    public ObjectEventRunnable(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.selector = 3;
        this.transport = preRGnssStatusTransport;
        this.executorOrListener = executor;
        this.argument = gnssStatus;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.notifySatelliteStatusChanged((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.executorOrListener, (GnssStatusCompat) this.argument);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.notifyLocationsChanged((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, (List) this.argument);
                return;
            // This is the single-location event, as opposed to the List batch in case 1.
            case 2:
                LocationManagerCompat.LocationListenerTransport.notifyLocationChanged((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.executorOrListener, (Location) this.argument);
                return;
            // Reached only with selector 3, which only the PreRGnssStatusTransport constructor
            // sets.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.notifySatelliteStatusChanged((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.executorOrListener, (GnssStatus) this.argument);
                return;
        }
    }
}
