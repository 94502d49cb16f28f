/*
 * Makes one blocking binder call that returns a string id. getId() writes an interface token taken
 * from Dispatcher and transacts FIRST_CALL_TRANSACTION. It then rethrows any remote exception
 * carried in the reply before reading the string.
 */
package app.install.probe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a vendor id service: asks the bound binder for the id. */
public class BinderIdProxy {
    public final IBinder binder;

    public BinderIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }
}
