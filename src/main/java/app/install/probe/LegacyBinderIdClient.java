/*
 * Binds a service named by dispatched strings and waits on a queue for the binder that the
 * connection callback delivers. It wraps that binder in LegacyBinderIdProxy to read an identifier,
 * then unbinds. take blocks, so queryId must run off the main thread, as it does from
 * DeviceIdTask.
 */
package app.install.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class LegacyBinderIdClient {

    public final Context context;

    /**
     * Carries the binder from onServiceConnected, which runs on the main thread, to the caller
     * thread waiting in take.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1024);

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception ignored) {}
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    public LegacyBinderIdClient(Context context) {
        this.context = context;
    }

    public void queryId(DeviceIdFetcher.ResultCallback callback) {
        // Nothing is done on API 28 or on API 33 and later, and the callback is never called in
        // those cases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        try {
            context.getPackageManager().getPackageInfo(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), 0);
        } catch (Exception e) {}

        Intent intent = new Intent((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        intent.setPackage((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take has no timeout, so this thread waits until the service connects.
                String id = new LegacyBinderIdProxy(binderQueue.take()).getId();
                if (callback != null) {
                    callback.onResult(id);
                }
            } catch (Exception ignored) {
            } finally {
                // Unbinding in finally happens whether the proxy call succeeded or threw.
                context.unbindService(connection);
            }
        }
    }
}
