/*
 * Inherits the whole id transaction from BinderIdProxy and adds no behavior of its own.
 */
package app.install.probe;

import android.os.IBinder;

/** Client side of the id service that {@link ServiceIdClient} binds. */
public class ServiceIdProxy extends BinderIdProxy {
    public ServiceIdProxy(IBinder binder) {
        super(binder);
    }
}
