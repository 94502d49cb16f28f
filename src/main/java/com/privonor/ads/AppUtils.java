/*
 * Static helpers for an Android app. They check whether a lifecycle tracker marks the app active,
 * bring the app's task to the foreground or start it, and check installed packages, a VPN
 * connection, two settings flags and two system properties. They also read the app label and
 * format stack traces. Service, setting, property and intent names come from StringDecoder.decode
 * at call time. Most methods catch every failure and return false, do nothing, or return a decoded
 * default. bringAppToFront hands off to launchApp when it finds no running task of this package.
 */
package com.privonor.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.List;

public class AppUtils {

    public static final int VALUE = 0;

    static {
        new String(new byte[]{});
        new String(new byte[]{});
    }

    public static boolean isAppActive() {

        // Reads the isActive flag of the AppLifecycleTracker singleton directly, with no caching
        // here.
        return AppLifecycleTracker.getInstance().isActive;

    }


    /*
     * 将程序运行到最前端
     * */
    public static void bringAppToFront(Context context) {
        // Any failure ends silently, including a cast failure on the service or a task whose
        // topActivity is null.
        try {
            // Only acts when the tracker reports the app inactive, so calling this while the app
            // is in front does nothing.
            if (!AppLifecycleTracker.getInstance().isActive) {

                ActivityManager activityManager = (ActivityManager)
                        context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Scans at most 100 tasks; on newer Android versions getRunningTasks returns only
                // the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);

                for (ActivityManager.RunningTaskInfo runningTaskInfo : list)
                    if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        // The first task topped by this package is moved to front with no extra
                        // flags, and the early return keeps launchApp from also running.
                        activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                        return;
                    }

                // No task of this package is running, so a fresh launch through the package's
                // launch intent is tried.
                launchApp(context, context.getPackageName());

            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {

        // Null or empty names return false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) return false;

        PackageInfo packageInfo = null;

        try {
            // A missing package throws NameNotFoundException, which is caught and leaves
            // packageInfo null, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable ignored) {
        }

        return packageInfo != null;
    }

    public static boolean isSecureSettingEnabled(Context context) {

        try {
            // Any nonzero value, negative included, counts as enabled; a missing setting reads as
            // the default 0.
            if (Settings.Secure.getInt(context.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0) {
                return true;
            }

        } catch (Exception ignored) {
        }

        return false;
    }

    public static boolean isVpnConnected(Context context) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Returns null when the device has no VPN network entry, which ends in false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);

            if (networkInfo != null) {
                return networkInfo.isConnected();

            }
        } catch (Throwable ignored) {
        }

        return false;
    }


    public static void launchApp(Context context, String pkgName) {
        try {
            // If the package has no launch intent, mIntent is null and every path ends in the
            // catch without starting anything.
            Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);

            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(20);

            for (int i = 0; i < taskInfos.size(); i++) {
                // Only the first 20 tasks are checked; a match means the app already has a task,
                // so the intent is pointed at that task's current top activity instead of the
                // default launcher activity.
                if (pkgName.equals(taskInfos.get(i).topActivity.getPackageName())) {
                    String className = taskInfos.get(i).topActivity.getClassName(); //获取类名
                    mIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mIntent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        // Class.forName resolves through this app's class loader, and
                        // ComponentName takes this context's package. On ClassNotFoundException
                        // the trace is printed and the intent keeps its launch component.
                        mIntent.setComponent(new ComponentName(context, Class.forName(className)));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // NEW_TASK is required when starting from a non-activity context.
                    // REORDER_TO_FRONT and SINGLE_TOP bring the existing activity forward instead
                    // of stacking a new copy.
                    mIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(mIntent);

                    return;
                }
            }
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));


        } catch (Throwable ignored) {
        }
    }

    public static synchronized String getAppName(Context context) {
        try {
            // labelRes is 0 when the label is a plain string rather than a resource. getString
            // then throws, and the catch returns the decoded default.
            int labelRes = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // checks a global setting first, then falls back to the secure setting
    public static boolean isGlobalSettingEnabled(Context context) {
        try {
            ContentResolver cr = context.getContentResolver();
            // Only a value above 0 counts here, unlike the secure check, where any nonzero value
            // counts.
            boolean enabled = Settings.Global.getInt(cr, StringDecoder.decode(new byte[]{(byte) 45, (byte) 89, (byte) 56, (byte) 127, (byte) 106, (byte) -114, (byte) 87, (byte) 116, (byte) 32, (byte) 88, (byte) 62}, new byte[]{}), 0) > 0;
            if (enabled) {
                return true;
            }
            return isSecureSettingEnabled(context);
        } catch (Exception e) {
            // A failed global lookup still falls back, so the result is true if either setting is
            // on.
            return isSecureSettingEnabled(context);
        }
    }

    public static boolean areSystemPropertiesSet(Context context) {
        try {
            String textProperty = System
                    .getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String numberProperty = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing second property parses the decoded default instead. A non-numeric value
            // throws NumberFormatException, which is caught and gives false.
            int number = Integer.parseInt((numberProperty != null) ? numberProperty : StringDecoder.decode(new byte[]{}, new byte[]{}));

            // True only when the first property is non-empty and the second is not -1; for example
            // "8080" gives true when the first property is set.
            return !(TextUtils.isEmpty(textProperty) || (number == -1));
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static String stackTraceToString(Throwable throwable) {
        Throwable thrown = throwable;
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth yields an
        // empty string instead of a trace.
        while (thrown != null) {
            if (thrown instanceof UnknownHostException) {
                return "";
            }
            thrown = thrown.getCause();
        }
        // A null argument skips the loop and then throws NullPointerException at printStackTrace.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return result.toString();
    }
}
