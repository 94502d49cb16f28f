package com.privonor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogButtonListenerTest {
    @Test
    public void noticeButtonClosesTheDialogAndTheSignInAnswersTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("notice").create();
        dialog.show();
        List<Integer> codes = new ArrayList<>();

        new DialogButtonListener(codes::add, dialog, 0).onClick(new View(activity));
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(List.of(0), codes);
    }
}
