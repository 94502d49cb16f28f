/*
 * Binds a service by explicit class name and waits on a one-slot queue for its binder. It wraps
 * the binder in ServiceIdProxy, keeps that in remoteProxy, sends the identifier to the callback
 * and unbinds.
 */
package app.install.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class ServiceIdClient {

    public final Context context;
    public ServiceIdProxy remoteProxy;
    /**
     * With capacity one, offer drops a second binder instead of blocking the main thread if the
     * service connects again before take runs.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceIdClient(Context context) {
        this.context = context;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    public void queryId(DeviceIdFetcher.ResultCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]),
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                remoteProxy = new ServiceIdProxy(binderQueue.take());
                if (remoteProxy != null) {
                    String id = remoteProxy.getId();
                    if (callback != null) {
                        callback.onResult(id);
                    }
                }
            } catch (Throwable e) {}
            // Unbinding sits after the catch-all, so it runs even when the proxy call throws.
            context.unbindService(connection);
        }
    }
}
