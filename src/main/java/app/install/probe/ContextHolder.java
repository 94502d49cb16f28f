/*
 * Holds one mutable Context in a shared instance; it stays null until something assigns it.
 */
package app.install.probe;

import android.content.Context;

/** The application context for the probe's handlers; set at start-up. */
public final class ContextHolder {
    public static final ContextHolder sharedInstance = new ContextHolder();

    public Context context;
}
