/*
 * Looks up the handler for an id and returns its result. An unknown id and any Throwable from the
 * handler both give null, so callers cannot tell the two apart. The flags argument is not read.
 */
package app.install.probe;

/** Hands back the value that the handler registered for an id gives (the probe's hidden names, actions, keys). */
public final class Dispatcher {
    public static Object dispatch(int id, int flags, long ctx, String owner, byte[] data) {
        HandlerRegistry.Handler handler = HandlerRegistry.get(id);
        if (handler == null) {
            return null;
        }
        try {
            return handler.handle(id, ctx, owner, data);
        } catch (Throwable t) {
            return null;
        }
    }
}
