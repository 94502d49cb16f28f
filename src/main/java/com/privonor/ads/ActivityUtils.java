/*
 * Static helpers that find activities, change their window, relaunch the app and resolve a package
 * name. Most of the lookups go through reflection on class, method and field names produced by
 * StringDecoder. findFirstActivity and findVisibleActivity walk the same reflected map of activity
 * records and differ only in whether a record's boolean field must be false first.
 * finishAdsAndRelaunch reads the activity map held by AppLifecycleTracker and falls back to
 * getLauncherActivityClass. Most methods catch their own failures and return null, false, an empty
 * string or nothing instead of throwing.
 */
package com.privonor.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    /**
     * Last package name found by resolvePackageName. It is empty until the first success, and
     * because it is static and public every caller shares it.
     */
    public static String cachedPackageName = "";

    public static Activity findFirstActivity() {
        try {
            // Loads a class by a decoded name, calls one of its static no-argument methods, then
            // reads a private map field from the result. Any missing name or access failure lands
            // in the catch and yields null.
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object activityThread = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            Field activitiesField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activitiesField.setAccessible(true);
            // The map's own iteration order decides the result, so the first record holding a
            // non-null activity wins, and it need not be the foreground one.
            for (Object activityRecord : ((Map) activitiesField.get(activityThread)).values()) {
                Field activityField = activityRecord.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                if (activity != null) {
                    return activity;
                }
            }
            // Reached when the map is empty or every record holds a null activity.
            return null;
        } catch (Throwable th) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Log.getStackTraceString(th);
            return null;
        }
    }

    public static void applyImmersiveMode(Activity activity) {
        try {
            Window window = activity.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // The cutout mode field exists only from API 28, so older devices skip it and get only
            // the visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(attributes);
            // The flags are ORed into the current visibility, so flags already set stay set. This
            // asks for a fullscreen layout with the status and navigation bars hidden. A failure
            // here, such as a null activity, is swallowed.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Throwable unused) {
        }
    }

    // Finishes the tracked ad activities; relaunches the app when none were tracked.
    public static void finishAdsAndRelaunch(Activity activity) {
        AppLifecycleTracker tracker = AppLifecycleTracker.getInstance();
        // found becomes true for any non-null reference, even when its activity was collected or
        // is not an ad activity. So the relaunch runs only when the map is null, holds no non-null
        // reference, or fails before one is seen.
        boolean found = false;
        try {
            Map<Integer, WeakReference<Activity>> activities = tracker.activityRefs;
            if (activities != null) {
                for (Map.Entry<Integer, WeakReference<Activity>> entry : activities.entrySet()) {
                    WeakReference<Activity> ref = entry.getValue();
                    if (ref != null) {
                        found = true;
                        Activity adActivity = ref.get();
                        // Only the reward video and landing-page web activities are finished, and
                        // any that are already finishing are skipped.
                        if (adActivity != null && (adActivity instanceof RewardVideoAdActivityNewPE || adActivity instanceof WebViewActivity) && !adActivity.isFinishing()) {
                            adActivity.finish();
                        }
                    }
                }
                // The whole map is cleared, so entries for other activity types are dropped as
                // well. A later call then relaunches unless new entries were added in between.
                activities.clear();
            }
        } catch (Throwable unused) {
        }
        if (!found) {
            try {
                // Uses the class from getLauncherActivityClass when there is one, otherwise the
                // package manager's launch intent. Any failure is swallowed and no relaunch
                // happens.
                Class<?> launcherActivityClass = getLauncherActivityClass(activity);
                if (launcherActivityClass != null) {
                    activity.startActivity(new Intent(activity, launcherActivityClass));
                } else {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
                }
                // Zero for both animation resources turns off the transition for this launch.
                activity.overridePendingTransition(0, 0);
            } catch (Throwable unused) {
            }
        }
    }

    public static Activity findVisibleActivity() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object activityThread = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            Field activitiesField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activitiesField.setAccessible(true);
            for (Object activityRecord : ((Map) activitiesField.get(activityThread)).values()) {
                Class<?> recordClass = activityRecord.getClass();
                Field pausedField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                pausedField.setAccessible(true);
                // Stops at the first record whose decoded boolean field is false. If several
                // qualify, the map's iteration order picks one.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = recordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activityField.setAccessible(true);
                    // This can return null if that record's activity field is null, because later
                    // records are not tried.
                    return (Activity) activityField.get(activityRecord);
                }
            }
            return null;
        } catch (Throwable th) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Log.getStackTraceString(th);
            return null;
        }
    }

    public static Context getApplicationContext() {
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The receiver argument is ignored for a static method. The result is cast to Context,
            // and any failure, including a failed cast, returns null.
            return (Context) cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(cls, new Object[0]);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Class<?> getLauncherActivityClass(Context context) {
        try {
            Intent intent = new Intent();
            // The action comes from a decoded string, and the query is limited to this app's own
            // package.
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(context.getPackageName());
            // The loop body returns on its first pass, so only the first resolved activity is
            // used. An empty list gives null, and so does a class that cannot be loaded by name.
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                return Class.forName(resolveInfo.activityInfo.name);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean isTopActivity(Context context, String className) {
        try {
            if (TextUtils.isEmpty(className)) {
                return false;
            }
            // Only the single top task is requested. The service name is a decoded string, and a
            // cast failure ends up in the catch.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getRunningTasks(1);
            // Compares fully qualified class names. A null topActivity throws inside the try and
            // yields false.
            return runningTasks != null && runningTasks.size() > 0 && className.equals(runningTasks.get(0).topActivity.getClassName());
        } catch (Throwable unused) {
            return false;
        }
    }

    public static String resolvePackageName(Activity activity) {
        try {
            // A cached value is reused only when it differs from the activity's own package. A
            // cached own package is ignored and resolution runs again.
            if (!TextUtils.isEmpty(cachedPackageName) && !cachedPackageName.equals(activity.getPackageName())) {
                return cachedPackageName;
            }
            Object activityManager;
            // Up to API 25, the manager object comes from a static method on a class with a
            // decoded name. Later releases get it from a static method on ActivityManager.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                activityManager = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            } else {
                activityManager = ActivityManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            }
            // Gets the activity's binder token through a reflected no-argument method, then passes
            // it to a reflected manager method that returns a name for that token.
            IBinder token = (IBinder) Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(activity, new Object[0]);
            String name = (String) activityManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class).invoke(activityManager, token);
            // Whitespace is trimmed. An empty or null result falls through to the referrer path
            // and is not cached.
            String packageName = name != null ? name.trim() : "";
            if (!TextUtils.isEmpty(packageName)) {
                cachedPackageName = packageName;
                return packageName;
            }
        } catch (Throwable unused) {
        }
        String referrerPackage;
        try {
            Uri referrer = activity.getReferrer();
            // The referrer URI's host is taken as the package. When the referrer or its host is
            // missing, a private String field of Activity with a decoded name is read instead.
            if (referrer == null || TextUtils.isEmpty(referrerPackage = referrer.getHost())) {
                Field declaredField = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                referrerPackage = (String) declaredField.get(activity);
            }
        } catch (Throwable unused2) {
            // Any failure leaves an empty name, so the method ends by returning the empty string.
            referrerPackage = "";
        }
        if (!TextUtils.isEmpty(referrerPackage)) {
            cachedPackageName = referrerPackage;
            return referrerPackage;
        }
        return "";
    }
}
