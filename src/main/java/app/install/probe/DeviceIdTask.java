/*
 * Runnable that DeviceIdFetcher starts on a background thread. It reads the upper-cased
 * manufacturer again through the fetcher, then picks one binder-based client that binds a service
 * and reports through the owner's callback. Any Throwable is swallowed, so a failed lookup ends
 * with no callback at all.
 */
package app.install.probe;

import android.content.Context;

public class DeviceIdTask implements Runnable {

    public final DeviceIdFetcher owner;
    public final Context context;

    @Override
    public void run() {
        try {
            String upperMfr = DeviceIdFetcher.getUpperManufacturer(this.owner).toUpperCase();
            // The first matching branch wins. The branch with an empty body finishes without
            // calling the callback, and so does a manufacturer that matches no branch.
            if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                new RemoteIdClient(this.context).queryId(this.owner.callback);
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                new LegacyBinderIdClient(this.context).queryId(this.owner.callback);
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                // Two separate manufacturer matches share IdentityServiceClient, and two others
                // further down share ServiceIdClient.
                new IdentityServiceClient(this.context).bindAndFetch(this.owner.callback);
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                new IdentityServiceClient(this.context).bindAndFetch(this.owner.callback);
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)
                    || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)
                    || this.owner.checkSystemFlag()
                    || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)
                    || this.owner.checkSystemFlagNegated()
                    || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                // nothing is queried for these devices
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                new ServiceIdClient(this.context).queryId(this.owner.callback);
            } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(upperMfr)) {
                new ServiceIdClient(this.context).queryId(this.owner.callback);
            }
        } catch (Throwable t) {}
    }

    public DeviceIdTask(DeviceIdFetcher owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
