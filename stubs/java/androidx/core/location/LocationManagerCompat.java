// Stand-in for androidx.core's LocationManagerCompat (not the published AAR: see the README): the transports'
// fields and the statics that the lambda classes of src/main/java/androidx/core/location call, each
// doing its library lambda's body: forward on the executor only while that executor (or listener) is still the
// registered one, drop cleared weak references, hand the location to the consumer.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

public class LocationManagerCompat {
    public static void acceptLastKnownLocation(Consumer consumer, Location location) {
        consumer.accept(location);
    }

    static final class GpsStatusTransport {
        final GnssStatusCompat.Callback mCallback;
        volatile Executor mExecutor;

        GpsStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            mCallback = callback;
            mExecutor = executor;
        }

        public static void notifyStarted(GpsStatusTransport t, Executor e) {
            if (t.mExecutor != e) return;
            t.mCallback.onStarted();
        }

        public static void notifyStopped(GpsStatusTransport t, Executor e) {
            if (t.mExecutor != e) return;
            t.mCallback.onStopped();
        }

        public static void notifyFirstFix(GpsStatusTransport t, Executor e, int ttff) {
            if (t.mExecutor != e) return;
            t.mCallback.onFirstFix(ttff);
        }

        public static void notifySatelliteStatusChanged(GpsStatusTransport t, Executor e, GnssStatusCompat status) {
            if (t.mExecutor != e) return;
            t.mCallback.onSatelliteStatusChanged(status);
        }
    }

    static final class PreRGnssStatusTransport {
        final GnssStatusCompat.Callback mCallback;
        volatile Executor mExecutor;

        PreRGnssStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            mCallback = callback;
            mExecutor = executor;
        }

        public static void notifyStarted(PreRGnssStatusTransport t, Executor e) {
            if (t.mExecutor != e) return;
            t.mCallback.onStarted();
        }

        public static void notifyStopped(PreRGnssStatusTransport t, Executor e) {
            if (t.mExecutor != e) return;
            t.mCallback.onStopped();
        }

        public static void notifyFirstFix(PreRGnssStatusTransport t, Executor e, int ttffMillis) {
            if (t.mExecutor != e) return;
            t.mCallback.onFirstFix(ttffMillis);
        }

        public static void notifySatelliteStatusChanged(PreRGnssStatusTransport t, Executor e, GnssStatus status) {
            if (t.mExecutor != e) return;
            t.mCallback.onSatelliteStatusChanged(GnssStatusCompat.wrap(status));
        }
    }

    static final class LocationListenerTransport {
        volatile LocationListenerCompat mListener;

        LocationListenerTransport(LocationListenerCompat listener) {
            mListener = listener;
        }

        public static void notifyLocationChanged(LocationListenerTransport t, LocationListenerCompat l, Location location) {
            if (t.mListener != l) return;
            l.onLocationChanged(location);
        }

        public static void notifyLocationsChanged(LocationListenerTransport t, LocationListenerCompat l, List locations) {
            if (t.mListener != l) return;
            l.onLocationChanged(locations);
        }

        public static void notifyFlushComplete(LocationListenerTransport t, LocationListenerCompat l, int requestCode) {
            if (t.mListener != l) return;
            l.onFlushComplete(requestCode);
        }

        public static boolean isClearedOnRegister(WeakReference reference) {
            return reference.get() == null;
        }

        public static boolean isClearedOnUnregister(WeakReference reference) {
            return reference.get() == null;
        }
    }

    static final class CancellableLocationListener {
        public static void acceptLocation(Consumer consumer, Location location) {
            consumer.accept(location);
        }
    }
}
