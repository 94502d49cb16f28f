package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * One Runnable class for four callbacks. Each constructor fixes the selector, so the casts in
 * run() always match the stored types.
 */
public final class oOOoo00 implements Runnable {
    // Selects which transport callback run() forwards to; set by the chosen constructor.
    public final int oO0O00o0;
    /**
     * Typed as Object because the real types depend on the constructor used. They are only read
     * through the casts in run().
     */
    public final Object OOO000;
    public final Object oooOoo;
    public final Object oOOoo00;

    public oOOoo00(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.oO0O00o0 = 0;
        this.OOO000 = gpsStatusTransport;
        this.oooOoo = executor;
        this.oOOoo00 = gnssStatusCompat;
    }

    public oOOoo00(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.oO0O00o0 = 1;
        this.OOO000 = locationListenerTransport;
        this.oooOoo = locationListenerCompat;
        this.oOOoo00 = list;
    }

    /**
     * This overload and the List one differ only in the last parameter, so passing a bare null
     * literal there will not compile as ambiguous.
     */
    public oOOoo00(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        this.oO0O00o0 = 2;
        this.OOO000 = locationListenerTransport;
        this.oooOoo = locationListenerCompat;
        this.oOOoo00 = location;
    }

    public oOOoo00(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.oO0O00o0 = 3;
        this.OOO000 = preRGnssStatusTransport;
        this.oooOoo = executor;
        this.oOOoo00 = gnssStatus;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.OOO000((LocationManagerCompat.GpsStatusTransport) this.OOO000, (Executor) this.oooOoo, (GnssStatusCompat) this.oOOoo00);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.oO0O00o0((LocationManagerCompat.LocationListenerTransport) this.OOO000, (LocationListenerCompat) this.oooOoo, (List) this.oOOoo00);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.ϝ((LocationManagerCompat.LocationListenerTransport) this.OOO000, (LocationListenerCompat) this.oooOoo, (Location) this.oOOoo00);
                return;
            // Reached only with selector 3, which only the PreRGnssStatusTransport constructor
            // sets.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.OOO000((LocationManagerCompat.PreRGnssStatusTransport) this.OOO000, (Executor) this.oooOoo, (GnssStatus) this.oOOoo00);
                return;
        }
    }
}
