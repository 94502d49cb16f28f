/*
 * Holds one shared target object and offers a static helper that calls a declared, possibly
 * private, method by class name through reflection.
 */
package com.privonor.ads;

import java.lang.reflect.Method;

public class ReflectionHelper {
    private static final ReflectionHelper INSTANCE = new ReflectionHelper();

    public Object target;

    public static ReflectionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return target != null;
    }

    public static Object invokeMethod(Object target, String className, String method, Class<?>[] types, Object[] args) {
        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones.
            Method m = Class.forName(className).getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
