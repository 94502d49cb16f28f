// Stand-in for androidx.core's GnssStatusCompat (not the published AAR: see the README): the wrapped status and
// the callback the LocationManagerCompat transports answer.
package androidx.core.location;

import android.location.GnssStatus;

public abstract class GnssStatusCompat {
    public static GnssStatusCompat wrap(GnssStatus status) {
        return new Wrapper(status);
    }

    /**
     * Offers no satellite getters, unlike the library's wrapper, which reads them from the status.
     */
    private static final class Wrapper extends GnssStatusCompat {
        final GnssStatus status;

        Wrapper(GnssStatus status) {
            this.status = status;
        }
    }

    public abstract static class Callback {
        public void onStarted() {
        }

        public void onStopped() {
        }

        public void onFirstFix(int ttffMillis) {
        }

        public void onSatelliteStatusChanged(GnssStatusCompat status) {
        }
    }
}
