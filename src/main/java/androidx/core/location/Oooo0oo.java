package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Runnable that forwards the stored transport and executor to one of two static
 * PreRGnssStatusTransport methods.
 */
public final class Oooo0oo implements Runnable {
    // Selects which transport callback run() forwards to.
    public final int oO0O00o0;
    public final Executor oooOoo;
    public final LocationManagerCompat.PreRGnssStatusTransport OOO000;

    public Oooo0oo(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.oO0O00o0 = i;
        this.OOO000 = preRGnssStatusTransport;
        this.oooOoo = executor;
    }

    @Override
    public final void run() {
        switch (this.oO0O00o0) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.oO0O00o0(this.OOO000, this.oooOoo);
                return;
            // Every selector other than 0 lands here, and no value is rejected.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.oOOoo00(this.OOO000, this.oooOoo);
                return;
        }
    }
}
