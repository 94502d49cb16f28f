/*
 * Exposes one shared private Object, created when the class loads, for use as a common lock.
 */
package app.install.probe;

/** The object the value handlers lock on. */
public final class InstanceProvider {
    private static final Object INSTANCE = new Object();

    public static Object getInstance() {
        return INSTANCE;
    }
}
