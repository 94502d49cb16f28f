/*
 * Adapts two static LocationListenerTransport checks on a WeakReference to the Predicate
 * interface, so one class serves both. test() reads the int selector stored at construction and
 * sends the input to the register check for 0 or to the unregister check for anything else.
 */
package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class ClearedReferencePredicate implements Predicate {
    /**
     * The class holds nothing but the selector, so these two shared instances cover both checks.
     */
    public static final ClearedReferencePredicate ON_REGISTER = new ClearedReferencePredicate(0);
    public static final ClearedReferencePredicate ON_UNREGISTER = new ClearedReferencePredicate(1);
    // Selects which listener-reference check test() forwards to.
    public final int selector;

    public ClearedReferencePredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.selector) {
            case 0:
                // The input must be a WeakReference; any other type throws ClassCastException.
                return LocationManagerCompat.LocationListenerTransport.isClearedOnRegister((WeakReference) obj);
            // Any selector other than 0, including values above 1, uses the unregister check.
            default:
                return LocationManagerCompat.LocationListenerTransport.isClearedOnUnregister((WeakReference) obj);
        }
    }
}
