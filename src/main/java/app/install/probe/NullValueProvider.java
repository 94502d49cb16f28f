/*
 * Handler that always returns null while holding the lock of the InstanceProvider singleton.
 */
package app.install.probe;

public final class NullValueProvider extends HandlerRegistry.Handler {
    @Override
    public Object handle(int id, long ctx, String owner, Object extra) throws Throwable {
        synchronized (InstanceProvider.getInstance()) {
            return null;
        }
    }
}
