/*
 * Covers StartActivity's privacy agreement flow. The first launch shows a dialog with the
 * privacy_agreement text. Accepting runs the static consent callback, finishes, and opens
 * GameActivity with the Unity player as its first content view. Declining finishes without opening
 * anything, and once the agreement is accepted, later launches skip the dialog.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;
import com.privonor.ads.CallbackAdapter;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idles the main looper after the click so any work the button posts has run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsAgreement() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.privacy_agreement),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void agreeingRunsConsentAndOpensGame() {
        boolean[] consented = {false};
        // Swaps the static callback for one that records the call, so the test can see that
        // consent was delivered.
        StartActivity.sUserAgreedPrivacyCallback = new CallbackAdapter(() -> consented[0] = true);
        StartActivity start = launch();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(consented[0]);
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void decliningFinishes() {
        StartActivity start = launch();
        // Clears anything started during launch, so the null check below only sees what declining
        // started.
        shadowOf(start).clearNextStartedActivities();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void secondLaunchSkipsAgreement() {
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        StartActivity second = launch();
        // One shown dialog across both launches means the second launch showed none, so consent
        // from the first launch must persist.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(second.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
