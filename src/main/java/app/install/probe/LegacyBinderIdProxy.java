/*
 * Adds nothing to BinderIdProxy; the binder handling and getId() are inherited unchanged.
 */
package app.install.probe;

import android.os.IBinder;

/** Client side of the older vendor id service. */
public class LegacyBinderIdProxy extends BinderIdProxy {
    public LegacyBinderIdProxy(IBinder binder) {
        super(binder);
    }
}
