// Stand-in for a shrinker-named class of the com.bytedance.sdk.component library (Pangle SDK): a named thread that
// runs the given Runnable when started.
package com.bytedance.sdk.component.o.ut;

public class e extends Thread {
    public e(Runnable runnable, String name) {
        super(runnable, name);
    }
}
