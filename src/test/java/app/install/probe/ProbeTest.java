/*
 * Exercises the device-id probe pieces under Robolectric. It covers the consent gate at app start,
 * reading an id from a content provider cursor, the bound-service id client and fetcher, and the
 * handler that returns the APK path. The service tests register a Binder that answers every
 * transaction with no exception and the string device-42. They then poll the main looper, because
 * binding callbacks are delivered there while the code under test may be waiting on another
 * thread.
 */
package app.install.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    /**
     * Answers every query with a one-column cursor holding the single value 4242. The other
     * provider operations do nothing.
     */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{""});
            cursor.addRow(new Object[]{"4242"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void probeAnswersOnceAfterConsent() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Before the agreement dialog is accepted, nothing is logged under the GameApp tag.
        assertTrue(deviceIdLogs().isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After consent exactly one line appears, so the probe answers once; in this environment
        // the id it logs is null.
        assertEquals(Collections.singletonList("device id: null"), deviceIdLogs());
    }

    private static List<String> deviceIdLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameApp")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void cursorReaderReadsColumnZero() {
        Robolectric.setupContentProvider(IdProvider.class, "probe.test");
        Application app = RuntimeEnvironment.getApplication();
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://probe.test/id"), null, null, null, null);
        assertEquals("4242", new CursorReader(app).readStringColumn(cursor));
    }

    private static Application appWithIdService() {
        Application app = RuntimeEnvironment.getApplication();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Writing no exception first lets a caller that reads the reply with readException
                // and then readString get device-42 back.
                reply.writeNoException();
                reply.writeString("device-42");
                return true;
            }
        };
        // Robolectric delivers this binder to the connection of a bindService call for that
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        return app;
    }

    @Test
    public void backgroundBranchAnswersOnlyTheServiceId() throws Exception {
        ShadowBuild.setManufacturer("");
        List<String> ids = Collections.synchronizedList(new ArrayList<>());
        new DeviceIdFetcher(ids::add).fetchDeviceId(appWithIdService());
        // Polls for up to 5000 ms, idling the main looper every 20 ms so posted binding and result
        // callbacks can run. The list is synchronized because the id may be added from another
        // thread.
        long end = System.currentTimeMillis() + 5000;
        while (ids.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only the service's id is expected, and it must arrive exactly once.
        assertEquals(Collections.singletonList("device-42"), ids);
    }

    @Test
    public void serviceClientReportsIdFromBoundBinder() throws Exception {
        Application app = appWithIdService();
        AtomicReference<String> id = new AtomicReference<>();
        // queryId runs on a worker thread because it may block until the binding completes, and
        // the binding only completes when the test thread idles the main looper below.
        Thread worker = new Thread(() -> new ServiceIdClient(app).queryId(id::set));
        worker.start();
        long end = System.currentTimeMillis() + 5000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }
        assertEquals("device-42", id.get());
    }

    @Test
    public void sourceDirHandlerGivesApkPath() {
        // Sets the shared context before dispatching, since the expected path comes from the same
        // application's info.
        ContextHolder.sharedInstance.context = RuntimeEnvironment.getApplication();
        Object path = Dispatcher.dispatch(HandlerRegistry.SOURCE_DIR, 0, 0L, "", new byte[0]);
        assertNotNull(path);
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir, path);
    }
}
