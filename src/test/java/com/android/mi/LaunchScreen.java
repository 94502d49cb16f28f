/*
 * Launches StartActivity under Robolectric and prints the first dialog's title, its message, and
 * the negative and positive button labels to standard output. It asserts nothing.
 */
package com.android.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// The README's start command: launches the launcher activity under Robolectric and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {
    @Test
    public void show() {
        Robolectric.buildActivity(StartActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The output puts the title in brackets, the message on the next line, then both button
        // labels in brackets, negative first.
        System.out.println("[" + shadowOf(dialog).getTitle() + "]\n" + shadowOf(dialog).getMessage()
                + "\n[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                + "] [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
    }
}
