/*
 * Drives AppRater.app_launched against the real "apprater" preferences of a started home activity.
 * Between calls it rewrites the stored count and first-launch time to land on each side of the
 * limits. ShadowDialog tells whether a dialog was shown.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void asksOnlyAfterLaunchesAndDaysThenNoThanksStopsIt() {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        SharedPreferences prefs = home.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        for (int i = 0; i < 4; i++) {
            AppRater.app_launched(home);
        }
        // Four calls give five, so setting up the home screen already counted one launch. No
        // dialog appears, because the first launch was just now, well short of three days.
        assertEquals(5, prefs.getLong("launch_count", 0));
        assertNull(ShadowDialog.getLatestDialog());
        // A first launch at 1 ms is long past three days, but 2 + 1 = 3 launches is below five, so
        // this call still shows nothing.
        prefs.edit().putLong("launch_count", 2).putLong("date_firstlaunch", 1).apply();
        AppRater.app_launched(home);
        assertNull(ShadowDialog.getLatestDialog());

        // 4 + 1 = 5 now meets both limits, so this call shows the dialog.
        prefs.edit().putLong("launch_count", 4).apply();
        AppRater.app_launched(home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button listeners through a handler message, so the looper must run
        // before dontshowagain is stored.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the recorded dialog lets the null check below prove that no new dialog was
        // shown.
        ShadowDialog.reset();
        AppRater.app_launched(home);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        home.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("launch_count", 9).putLong("date_firstlaunch", 1).apply();
        AppRater.app_launched(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
