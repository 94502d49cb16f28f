/*
 * Tracks, across the app, which activities exist and whether any of them is started. A single
 * shared instance holds the map and the counter. Activities are keyed by hashCode and held through
 * weak references, so the map never keeps an activity alive after it is gone.
 */
package com.privonor.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    public final Map<Integer, WeakReference<Activity>> activityRefs = new ConcurrentHashMap<>();
    public boolean isActive;
    private int started;

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.put(activity.hashCode(), new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start counts up. For example, if A starts (1), B starts (2) and then A stops (1),
        // the app is still active.
        started++;
        isActive = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below zero, so a stop without a matching start cannot leave a
        // negative count.
        if (started > 0) {
            started--;
        }
        isActive = started > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The entry is removed under the same hashCode key that onActivityCreated used.
        activityRefs.remove(activity.hashCode());
    }
}
