/*
 * Checks that the splash screen starts the home activity and finishes. Also checks that its
 * greeting toast and shank tone follow the local hour, which is set by swapping the default time
 * zone.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashOpensHomeWithItsFiveLinks() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // The hand-over happens only after real time passes, so the test polls up to 100 times at
        // 100 ms, about ten seconds. Each round idles the looper until an intent is started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        // loaded_info must carry a single space.
        assertEquals(" ", next.getStringExtra("loaded_info"));
        assertTrue(splash.isFinishing());

        // Home is built from the splash's own intent, and its five links must all be shown.
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        for (int id : new int[] {R.id.rama_mantra, R.id.stotra, R.id.rama_name, R.id.rama_arti, R.id.rama_chalisa}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void greetingFollowsTheHourAndMorningPlaysTheShankTone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.shank_tone),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // hours and greetings are parallel arrays. A null greeting means no toast is expected at
        // that hour, and only hour 5 expects the shank tone to play.
        int[] hours = {0, 2, 5, 10, 11, 13, 17, 22, 23};
        String[] greetings = {null, "श्री राम शरणं मम् । ", "Jai Shri Ram", "ॐ राम ॐ राम ॐ राम ।",
                "क्लीं राम क्लीं राम । ", "रामाय नमः । ", "श्री रामचन्द्राय नमः । ",
                "श्री राम जय राम जय जय राम । ", null};
        TimeZone saved = TimeZone.getDefault();
        try {
            for (int i = 0; i < hours.length; i++) {
                // A zone whose local time is half past the wanted hour.
                long day = 24 * 3600000L;
                // offset is the wanted local time minus the current UTC time of day. At 14:00 UTC
                // with hour 10, it is 10:30 − 14:00 = −3.5 h.
                long offset = (hours[i] * 60 + 30) * 60000L - Calendar.getInstance().getTimeInMillis() % day;
                // Folds the offset into −12 h to +12 h so it fits a valid zone offset and the int
                // cast. −3.5 h stays (8.5 mod 24 − 12), while +20 h becomes 32 mod 24 − 12 = −4 h.
                TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(offset + day / 2, day) - day / 2), "hour"));
                ShadowToast.reset();
                SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
                assertEquals("hour " + hours[i], greetings[i], ShadowToast.getTextOfLatestToast());
                // The splash's mp must be playing exactly when the hour is 5.
                assertEquals(hours[i] == 5, splash.mp != null && splash.mp.isPlaying());
            }
        } finally {
            // Restoring the default zone keeps later tests in the same JVM on the original time.
            TimeZone.setDefault(saved);
        }
    }
}
