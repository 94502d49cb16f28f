/*
 * Static helpers for device and app state: whether this app's process is in the foreground, a
 * label for the active network connection, and the first line read from a file. No state is kept
 * between calls. The foreground check and the file read catch their own failures and return false
 * or a non-null string instead of throwing.
 */
package com.privonor.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

// android device related stuffs
public class DeviceUtils {
    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppInForeground(Context context) {
        // Set only by the reflective fallback; a non-null value there counts as being in the
        // foreground.
        Activity topActivity = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If this list is null the for-each throws, and control moves to the reflective
            // fallback below, as it does for any other failure in this block.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches by process name, so only this app's main process counts; the first
                // foreground match returns at once.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // fall back to the first activity record that is not paused
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                // mActivities is read as a Map of activity records, and the first record whose
                // paused flag is false is taken, in the map's iteration order.
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Collection activities = ((Map) activitiesField.get(activityThread)).values();
                for (Object activityRecord : activities) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        topActivity = (Activity) activityField.get(activityRecord);
                        break;
                    }
                }
            } catch (Throwable ee) {
                Log.getStackTraceString(ee);
            }
            if (topActivity != null) {
                return true;
            }
        }
        // Reached when the process scan finishes without a foreground match, in which case the
        // fallback is never tried, or when the fallback finds no unpaused activity.
        return false;
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 获取网络类型
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
        // No active network gives the same result as a connection type that is not recognised.
        if (nwInfo == null) {
            return "";
        }

        String networkType = "";
        // For mobile connections the label comes from the upper-cased APN extra info: "cmnet"
        // becomes "CMNET" and matches, while an APN not listed here leaves networkType as
        // initialised.
        if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apn = nwInfo.getExtraInfo() == null ? "" : nwInfo.getExtraInfo().toUpperCase();
            if (apn.equals("CMNET")) {
                networkType = "CMNET";
            } else if (apn.equals("")) {
                networkType = "";
            } else if (apn.equals("UNINET")) {
                networkType = "UNINET";
            } else if (apn.equals("UNIWAP")) {
                networkType = "UNIWAP";
            } else if (apn.equals("CTNET")) {
                networkType = "CTNET";
            } else if (apn.equals("CTWAP")) {
                networkType = "CTWAP";
            }
        } else if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI";
        } else {
            networkType = "";
        }

        return networkType;
    }

    /**
     * Reads the trimmed first line of a file, trying a second file on failure; empty if neither can be read
     */
    public static String readFirstLine() {
        String retval = null;

        try (FileReader fr = new FileReader("");
             BufferedReader bufReader = new BufferedReader(fr)) {

            // readLine returns null at end of file, so an empty file makes trim throw and control
            // falls through to the second attempt.
            retval = bufReader.readLine().trim();

        } catch (Exception ignored) {

            try (FileReader fr = new FileReader("");
                 BufferedReader bufReader = new BufferedReader(fr)) {

                retval = bufReader.readLine().trim();

            } catch (Throwable e) {
                // A failed second attempt leaves null, which is replaced below so callers never
                // receive null.
                retval = null;
            }

        }

        if (retval == null) {
            retval = "";
        }

        return retval;
    }
}
