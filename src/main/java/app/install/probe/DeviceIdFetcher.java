/*
 * Picks a way to get a device identifier by comparing the upper-cased Build.MANUFACTURER with
 * strings returned by Dispatcher.dispatch, then sends the value to a ResultCallback. Some branches
 * return a value directly through a content provider call, a raw query or a ReflectiveProvider,
 * and fall through to one shared callback at the end. Other branches start a background thread
 * that runs DeviceIdTask, or query through CursorReader, and these report on their own before
 * returning early. readSystemProperty and the two flag checks read a system property by
 * reflection, so property values can also decide the branch.
 */
package app.install.probe;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Objects;

public class DeviceIdFetcher {

    /**
     * DeviceIdTask reads this field through its owner reference. It may be null, and each delivery
     * point checks for that before calling it.
     */
    public final ResultCallback callback;

    /**
     * Branches are tried in order and the first match wins. If none matches, result stays null and
     * the callback below is still called with null.
     */
    public void fetchDeviceId(Context context) {
        String result = null;
        String mfr = Build.MANUFACTURER;
        // The manufacturer is upper-cased before every comparison, so each comparison can match
        // only upper-case text.
        if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            // these lookups run on a background thread and report through the callback
            new com.bytedance.sdk.component.o.ut.e(new DeviceIdTask(this, context), "").start();
            return;
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            // reports its own value through the callback
            this.queryViaCursor(context);
            return;
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            result = this.queryViaContentProviderClient(context);
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            new com.bytedance.sdk.component.o.ut.e(new DeviceIdTask(this, context), "").start();
            return;
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            result = this.queryViaRawQuery(context);
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            result = this.queryViaReflection(context);
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())) {
            result = this.queryViaReflectionAlt(context);
        } else if (((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || this.checkSystemFlag()
                || ((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])).equals(mfr.toUpperCase())
                || this.checkSystemFlagNegated()) {
            new com.bytedance.sdk.component.o.ut.e(new DeviceIdTask(this, context), "").start();
            return;
        }
        // Only the synchronous branches, or the case where nothing matched, get here. The
        // early-return branches deliver their own result, so the callback is not called twice.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public DeviceIdFetcher(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Static accessor used by DeviceIdTask. requireNonNull makes a null fetcher throw
     * NullPointerException, even though the fetcher is not used otherwise.
     */
    public static String getUpperManufacturer(DeviceIdFetcher fetcher) {
        Objects.requireNonNull(fetcher);
        return Build.MANUFACTURER.toUpperCase();
    }

    private void queryViaCursor(Context context) {
        String result = null;

        CursorReader reader = new CursorReader(context);

        // The package lookup result is discarded and a lookup failure is swallowed, so the query
        // below runs whether or not the package exists.
        try {
            context.getPackageManager().getPackageInfo(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), 0);
        } catch (Exception e) {}

        Uri parsed = Uri.parse((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        ContentResolver cr = reader.context.getContentResolver();
        Cursor cursor = null;

        try {
            // The dispatched string is passed as a selection argument with a null selection. The
            // callback sits inside the try, so if the query throws, no callback is made. A null
            // cursor still produces a callback with null.
            cursor = cr.query(parsed, null, null,
                    new String[]{(String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0])}, null);
            result = reader.readStringColumn(cursor);
            if (callback != null) {
                callback.onResult(result);
            }
        } catch (Throwable e) {}
        // The close sits after the catch, so the cursor is closed even when reading it threw.
        if (cursor != null) {
            cursor.close();
        }
    }

    private String queryViaContentProviderClient(Context context) {
        String result = null;

        Uri parsed = Uri.parse((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver().acquireContentProviderClient(parsed);
            // acquireContentProviderClient returns null when no provider matches the URI. The
            // NullPointerException that follows, or one from a null bundle, is caught and leaves
            // result null.
            Bundle bundle = client.call(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), null, null);
            int code = bundle.getInt(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]), -1);
            // Only status 0 yields the string. The default of -1 covers a missing key, which also
            // leaves result null.
            if (code == 0) {
                result = bundle.getString((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
            } else {
                bundle.getString(
                        (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
            }
        } catch (Exception e) {
        } finally {
            if (client != null) {
                client.close();
            }
        }

        return result;
    }

    private String queryViaRawQuery(Context context) {
        String result = null;

        Uri parsed = Uri.parse((String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));

        ContentResolver cr = context.getContentResolver();
        // The query is outside the try, so an exception thrown by query itself passes up to the
        // caller of fetchDeviceId.
        Cursor cursor = cr.query(parsed, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read. Any exception while reading it leaves result null,
                // and the cursor is still closed in finally.
                if (cursor.moveToNext()) {
                    int idx = cursor.getColumnIndex(
                            (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
                    result = cursor.getString(idx);
                }
            } catch (Throwable e) {
                Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]);
            } finally {
                try {
                    cursor.close();
                } catch (Throwable e) {}
            }
        }

        return result;
    }

    /**
     * Each reflective branch builds a new ReflectiveProvider and returns its invokeProvider result
     * unchanged.
     */
    private String queryViaReflection(Context context) {
        return new ReflectiveProvider(context).invokeProvider();
    }

    private String queryViaReflectionAlt(Context context) {
        return new ReflectiveProvider(context).invokeProvider();
    }

    /**
     * Looks up a class and a method that takes two String parameters by name, then invokes it with
     * the key and a dispatched second argument. A null key or any reflection failure returns null.
     */
    public final String readSystemProperty(String key) {
        if (key == null) {
            return null;
        }
        String value = null;
        try {
            Class<?> clazz = Class.forName(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
            Method method = clazz.getMethod(
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]),
                    String.class, String.class);
            value = (String) method.invoke(clazz, key,
                    (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        } catch (Exception e) {}
        return value;
    }

    public boolean checkSystemFlag() {
        String flag = (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]);
        String value = readSystemProperty(flag);
        // TextUtils.isEmpty covers both null and empty, so a missing property makes this check and
        // checkSystemFlagNegated both false.
        return !TextUtils.isEmpty(value)
                && value.equalsIgnoreCase(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
    }

    public boolean checkSystemFlagNegated() {
        String flag = (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]);
        String value = readSystemProperty(flag);
        // Unlike checkSystemFlag, this is true for any non-empty value other than the dispatched
        // one, compared without regard to case.
        return !TextUtils.isEmpty(value)
                && !value.equalsIgnoreCase(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
    }

    /**
     * The identifier may be null. When the lookup runs through DeviceIdTask, this is called from
     * that background thread.
     */
    public interface ResultCallback {
        void onResult(String id);
    }
}
