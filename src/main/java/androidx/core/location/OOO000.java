package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards the stored transport and executor to one of two static GpsStatusTransport
 * methods.
 */
public final class OOO000 implements Runnable {
    // Selects which transport callback run() forwards to.
    public final int oO0O00o0;
    public final Executor oooOoo;
    public final LocationManagerCompat.GpsStatusTransport OOO000;

    public OOO000(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int i) {
        this.oO0O00o0 = i;
        this.OOO000 = gpsStatusTransport;
        this.oooOoo = executor;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.oooOoo(this.OOO000, this.oooOoo);
                return;
            // Any value other than 0 lands here, so only 0 selects the first method.
            default:
                LocationManagerCompat.GpsStatusTransport.oOOoo00(this.OOO000, this.oooOoo);
                return;
        }
    }
}
