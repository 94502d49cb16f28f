/*
 * Binds a service through an explicit action and ComponentName taken from dispatched strings, then
 * blocks until the connection callback queues the binder. It reads an identifier through
 * BinderIdProxy, passes it to the callback and unbinds. queryId must run off the main thread
 * because the connection callback is delivered there.
 */
package app.install.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class RemoteIdClient {

    public final Context context;

    /**
     * onServiceConnected uses put, which blocks only if 1024 binders are already waiting. In
     * practice the queue holds at most one.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception e) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    public RemoteIdClient(Context context) {
        this.context = context;
    }

    public void queryId(DeviceIdFetcher.ResultCallback callback) {
        try {
            // The result is discarded and a lookup failure is ignored, so binding is tried either
            // way.
            context.getPackageManager().getPackageInfo(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), 0);
        } catch (Exception e) {}

        Intent intent = new Intent();
        intent.setAction((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        intent.setComponent(new ComponentName(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]),
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])));
        // If bindService returns false, nothing is queued and the method returns without calling
        // the callback.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // blocks until the service hands over its binder
                String id = new BinderIdProxy(binderQueue.take()).getId();
                if (callback != null) {
                    callback.onResult(id);
                }
            } catch (Exception e) {
            } finally {
                context.unbindService(connection);
            }
        }
    }
}
