/*
 * Robolectric tests that open URLStutiActivity with the intent the home screen MainActivityNew
 * starts when one of its buttons is clicked. They check the shown title and text, then either the
 * play and pause controls or the hidden player view.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class URLStutiActivityTest {

    /**
     * Builds the home screen, clicks the view with this id and returns the activity intent that
     * click starts, or null if it starts none.
     */
    private Intent link(int id) {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aartiShowsItsTextAndPlaysAndPausesTheUrl() throws Exception {
        Intent aarti = link(R.id.rama_arti);
        // Registers the intent's url with the shadow media player, with a 1000 ms duration and no
        // preparation delay, so the activity can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(aarti.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        URLStutiActivity stuti = Robolectric.buildActivity(URLStutiActivity.class, aarti).setup().get();
        // Runs work posted to the main looper so playback has begun before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("आरती: श्री रामायण जी", ((TextView) stuti.findViewById(R.id.stuti_name)).getText().toString());
        assertEquals(stuti.getString(R.string.rama_aarti), ((TextView) stuti.findViewById(R.id.stuti_text)).getText().toString());
        // The player is a private field named "mp", read here by reflection, so renaming it breaks
        // this test.
        Field field = URLStutiActivity.class.getDeclaredField("mp");
        field.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) field.get(stuti);
        assertTrue(mp.isPlaying());
        stuti.findViewById(R.id.pause).performClick();
        assertFalse(mp.isPlaying());
        stuti.findViewById(R.id.play).performClick();
        assertTrue(mp.isPlaying());
    }

    @Test
    public void chalisaWithoutUrlShowsNoPlayer() {
        URLStutiActivity stuti = Robolectric.buildActivity(URLStutiActivity.class, link(R.id.rama_chalisa)).setup().get();
        assertEquals(stuti.getString(R.string.rama_chalisa), ((TextView) stuti.findViewById(R.id.stuti_text)).getText().toString());
        // With this intent the activity shows the chalisa text but hides the whole player view.
        assertEquals(View.GONE, stuti.findViewById(R.id.player).getVisibility());
    }
}
