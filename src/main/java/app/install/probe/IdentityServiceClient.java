/*
 * Binds a service, waits for its binder, asks it for an id through BinderIdProxy, passes the id to
 * a callback, then unbinds. bindAndFetch blocks the calling thread on a one-slot queue that
 * onServiceConnected fills. Because that callback arrives on the main thread, bindAndFetch must
 * not be called from there.
 */
package app.install.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/** Binds a vendor identity service and reports its id through the callback. */
public class IdentityServiceClient {
    public final Context context;
    /**
     * The queue holds one binder; offer drops a second binder instead of blocking if a
     * reconnection arrives before the first is taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    public IdentityServiceClient(Context context) {
        this.context = context;
    }

    public void bindAndFetch(DeviceIdFetcher.ResultCallback callback) {
        Intent intent = new Intent((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        intent.setPackage((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                String id = new BinderIdProxy(binderQueue.take()).getId();
                if (callback != null) {
                    callback.onResult(id);
                }
            } catch (Exception e) {
            } finally {
                // Unbinding happens only when bindService returned true. A failed id call is
                // swallowed, and the callback is then skipped.
                context.unbindService(connection);
            }
        }
    }
}
