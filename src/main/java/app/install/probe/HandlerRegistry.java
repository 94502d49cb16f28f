/*
 * Maps three fixed ids to handler objects in a static SparseArray that is filled once, when the
 * class loads.
 */
package app.install.probe;

import android.util.SparseArray;

/** The value handlers that {@link Dispatcher} calls, by id. */
public final class HandlerRegistry {
    public static final int HIDDEN_VALUE = 16777217;
    public static final int NO_VALUE = 16777218;
    public static final int SOURCE_DIR = 16777219;

    private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

    static {
        HANDLERS.put(HIDDEN_VALUE, new EmptyValueProvider());
        HANDLERS.put(NO_VALUE, new NullValueProvider());
        HANDLERS.put(SOURCE_DIR, new SourceDirProvider());
    }

    /**
     * This lookup is synchronized and returns null for any id that the static block did not put.
     */
    public static synchronized Handler get(int id) {
        return HANDLERS.get(id);
    }

    public abstract static class Handler {
        /**
         * Handlers may throw anything; Dispatcher catches it.
         */
        public abstract Object handle(int id, long ctx, String owner, Object extra) throws Throwable;
    }
}
