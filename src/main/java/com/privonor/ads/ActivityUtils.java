package com.privonor.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNewPE;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    public static String cachedPackageName = "";

    public static Activity findFirstActivity() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object invoke = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredField.setAccessible(true);
            for (Object obj : ((Map) declaredField.get(invoke)).values()) {
                Field declaredField2 = obj.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredField2.setAccessible(true);
                Activity activity = (Activity) declaredField2.get(obj);
                if (activity != null) {
                    return activity;
                }
            }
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
            if (Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = 1;
            }
            window.setAttributes(attributes);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 1024 | 4 | 2);
        } catch (Throwable unused) {
        }
    }

    // Finishes the tracked ad activities; relaunches the app when none were tracked.
    public static void finishAdsAndRelaunch(Activity activity) {
        AppLifecycleTracker tracker = AppLifecycleTracker.getInstance();
        boolean found = false;
        try {
            Map<Integer, WeakReference<Activity>> activities = tracker.activityRefs;
            if (activities != null) {
                for (Map.Entry<Integer, WeakReference<Activity>> entry : activities.entrySet()) {
                    WeakReference<Activity> ref = entry.getValue();
                    if (ref != null) {
                        found = true;
                        Activity adActivity = ref.get();
                        if (adActivity != null && (adActivity instanceof RewardVideoAdActivityNewPE || adActivity instanceof WebViewActivity) && !adActivity.isFinishing()) {
                            adActivity.finish();
                        }
                    }
                }
                activities.clear();
            }
        } catch (Throwable unused) {
        }
        if (!found) {
            try {
                Class<?> launcherActivityClass = getLauncherActivityClass(activity);
                if (launcherActivityClass != null) {
                    activity.startActivity(new Intent(activity, launcherActivityClass));
                } else {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
                }
                activity.overridePendingTransition(0, 0);
            } catch (Throwable unused) {
            }
        }
    }

    public static Activity findVisibleActivity() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object invoke = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredField.setAccessible(true);
            for (Object obj : ((Map) declaredField.get(invoke)).values()) {
                Class<?> cls2 = obj.getClass();
                Field declaredField2 = cls2.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredField2.setAccessible(true);
                if (!declaredField2.getBoolean(obj)) {
                    Field declaredField3 = cls2.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    declaredField3.setAccessible(true);
                    return (Activity) declaredField3.get(obj);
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
            return (Context) cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(cls, new Object[0]);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Class<?> getLauncherActivityClass(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(context.getPackageName());
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 131072)) {
                return Class.forName(resolveInfo.activityInfo.name);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean isTopActivity(Context context, String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getRunningTasks(1);
            return runningTasks != null && runningTasks.size() > 0 && str.equals(runningTasks.get(0).topActivity.getClassName());
        } catch (Throwable unused) {
            return false;
        }
    }

    public static String resolvePackageName(Activity activity) {
        try {
            if (!TextUtils.isEmpty(cachedPackageName) && !cachedPackageName.equals(activity.getPackageName())) {
                return cachedPackageName;
            }
            Object invoke;
            if (Build.VERSION.SDK_INT <= 25) {
                invoke = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            } else {
                invoke = ActivityManager.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
            }
            IBinder iBinder = (IBinder) Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(activity, new Object[0]);
            String str = (String) invoke.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), IBinder.class).invoke(invoke, iBinder);
            String trim = str != null ? str.trim() : "";
            if (!TextUtils.isEmpty(trim)) {
                cachedPackageName = trim;
                return trim;
            }
        } catch (Throwable unused) {
        }
        String str2;
        try {
            Uri referrer = activity.getReferrer();
            if (referrer == null || TextUtils.isEmpty(str2 = referrer.getHost())) {
                Field declaredField = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                declaredField.setAccessible(true);
                str2 = (String) declaredField.get(activity);
            }
        } catch (Throwable unused2) {
            str2 = "";
        }
        if (!TextUtils.isEmpty(str2)) {
            cachedPackageName = str2;
            return str2;
        }
        return "";
    }
}
