package com.permission.activity;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForceBaseActivityTest {
    @Test
    public void dialogButtonRequestsTheMissingPermissions() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        String[] both = {WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
        assertArrayEquals(both, shadowOf(start).getLastRequestedPermission().requestedPermissions);

        shadowOf(start.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        start.onRequestPermissionsResult(100, both, new int[]{0, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        assertArrayEquals(new String[]{READ_PHONE_STATE}, shadowOf(start).getLastRequestedPermission().requestedPermissions);
    }
}
