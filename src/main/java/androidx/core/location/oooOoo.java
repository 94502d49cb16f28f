package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards a transport, an executor or listener, and an int to one of three static
 * methods.
 */
public final class oooOoo implements Runnable {
    // Selects which transport callback run() forwards to; set by the chosen constructor.
    public final int oO0O00o0;
    public final Object OOO000;
    public final Object oooOoo;
    /**
     * Passed through unchanged as the last argument in every case.
     */
    public final int oOOoo00;

    public oooOoo(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int i) {
        this.oO0O00o0 = 0;
        this.OOO000 = gpsStatusTransport;
        this.oooOoo = executor;
        this.oOOoo00 = i;
    }

    /**
     * Selector 1 is the only case whose second object is a listener rather than an executor.
     */
    public oooOoo(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int i) {
        this.oO0O00o0 = 1;
        this.OOO000 = locationListenerTransport;
        this.oooOoo = locationListenerCompat;
        this.oOOoo00 = i;
    }

    public oooOoo(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.oO0O00o0 = 2;
        this.OOO000 = preRGnssStatusTransport;
        this.oooOoo = executor;
        this.oOOoo00 = i;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.oO0O00o0((LocationManagerCompat.GpsStatusTransport) this.OOO000, (Executor) this.oooOoo, this.oOOoo00);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.Oooo0oo((LocationManagerCompat.LocationListenerTransport) this.OOO000, (LocationListenerCompat) this.oooOoo, this.oOOoo00);
                return;
            // Reached only with selector 2, which only the PreRGnssStatusTransport constructor
            // sets.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.oooOoo((LocationManagerCompat.PreRGnssStatusTransport) this.OOO000, (Executor) this.oooOoo, this.oOOoo00);
                return;
        }
    }
}
