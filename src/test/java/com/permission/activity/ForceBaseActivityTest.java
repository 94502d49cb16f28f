/*
 * Checks the permission flow GameActivity goes through after setup: it asks for storage and
 * phone-state permissions together, and when phone state is denied while a rationale may be shown,
 * it shows a dialog instead of finishing. Clicking the dialog content closes it and asks again for
 * the missing permission only. Once everything is granted, no new dialog appears and the activity
 * keeps running. The system's answer is fed back through the activity's result path, as a real
 * permission reply would arrive.
 */
package com.permission.activity;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.game.BallBlast.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForceBaseActivityTest {
    /** Answers the pending permission request the way the system does, through the activity's result dispatch. */
    private static void systemAnswers(GameActivity game, String[] permissions, int... results) {
        // Permission requests are queued as started activities with ACTION_REQUEST_PERMISSIONS;
        // the loop drains the whole queue and keeps the last such request, skipping any other
        // starts.
        Intent request = null;
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) request = next;
        }
        // Results follow PackageManager codes: 0 is granted and -1 is denied.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void gameScreenAsksAgainUntilBothAreGranted() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        String[] both = {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
        assertArrayEquals(both, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        // Storage is granted and phone state gets a rationale flag before answering, so the
        // activity's own check after the reply sees one permission granted and one denied but
        // explainable, the case that leads to the dialog.
        shadowOf(game.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        systemAnswers(game, both, 0, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The first child of the dialog content acts as the retry control.
        content.getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        shadowOf(game.getApplication()).grantPermissions(READ_PHONE_STATE);
        systemAnswers(game, new String[]{READ_PHONE_STATE}, 0);
        // The latest dialog is still the earlier one, so granting the last permission opened no
        // new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(game.isFinishing());
    }
}
