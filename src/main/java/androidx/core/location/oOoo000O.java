package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class oOoo000O implements Predicate {
    /**
     * The class holds nothing but the selector, so these two shared instances cover both checks.
     */
    public static final oOoo000O OOO000 = new oOoo000O(0);
    public static final oOoo000O oooOoo = new oOoo000O(1);
    // Selects which listener-reference check test() forwards to.
    public final int oO0O00o0;

    public oOoo000O(int i) {
        this.oO0O00o0 = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.oO0O00o0) {
            case 0:
                // The input must be a WeakReference; any other type throws ClassCastException.
                return LocationManagerCompat.LocationListenerTransport.oOOoo00((WeakReference) obj);
            default:
                return LocationManagerCompat.LocationListenerTransport.OOO000((WeakReference) obj);
        }
    }
}
