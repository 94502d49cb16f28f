/*
 * Looks up a class and a static method that takes a Context, both named by Dispatcher results, and
 * calls that method with the stored context. Any failure, from a missing class to a non-String
 * result, ends in null.
 */
package app.install.probe;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads the device id from a vendor's id class by reflection. */
public class ReflectiveProvider {
    public final Context context;

    public ReflectiveProvider(Context context) {
        this.context = context;
    }

    public String invokeProvider() {
        try {
            Class<?> clazz = Class.forName((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
            Method method = clazz.getMethod((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), Context.class);
            return (String) method.invoke(null, context);
        } catch (Throwable t) {
            return null;
        }
    }
}
