/*
 * Before each test, registers a one-second fake track for the shreeram raw resource, starts
 * RamaMantra, picks spinner entry 1 and presses play. The tests then read the activity's static
 * player and the counter view. They check repetition counting, pause, wallpaper, phone-call
 * handling and teardown.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RamaMantraTest {

    private ActivityController<RamaMantra> controller;
    private RamaMantra mantra;

    @Before
    public void startAndPlay21Times() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. A 1000 ms
        // duration with no preparation delay makes one run of the track last one second of looper
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.shreeram),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(RamaMantra.class).setup();
        mantra = controller.get();
        ((Spinner) mantra.findViewById(R.id.spinner)).setSelection(1);
        // Idling lets the spinner's selection callback run before play is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        mantra.findViewById(R.id.playme).performClick();
    }

    @Test
    public void countsEachRepetitionPausesAndSetsWallpaper() {
        TextView counter = mantra.findViewById(R.id.counterbutton);
        assertEquals("21/1", counter.getText().toString());
        // One second of looper time finishes one run of the track. The counter moves from 21/1 to
        // 21/2 and playback carries on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("21/2", counter.getText().toString());
        assertTrue(RamaMantra.mp.isPlaying());
        mantra.findViewById(R.id.pauseme).performClick();
        assertFalse(RamaMantra.mp.isPlaying());

        mantra.findViewById(R.id.click).performClick();
        // A wallpaper id above zero shows the click set a system wallpaper.
        assertTrue(WallpaperManager.getInstance(mantra).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
    }

    @Test
    public void callPausesItsEndResumesAndBackReleases() {
        TelephonyManager telephony = mantra.getSystemService(TelephonyManager.class);
        // A ringing call must pause the player, and the return to idle must resume it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(RamaMantra.mp.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(RamaMantra.mp.isPlaying());

        mantra.onBackPressed();
        assertTrue(mantra.isFinishing());
        // END is the state after release, so this shows the back press released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(RamaMantra.mp).getState());
    }

    @Test
    public void afterANewCountPauseAndACallLeaveItStoppedAndUpArrowUnregisters() {
        // EMULATE makes the shadow player answer calls made in invalid states as a real player
        // would, instead of ignoring them.
        shadowOf(RamaMantra.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ((Spinner) mantra.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        mantra.findViewById(R.id.pauseme).performClick();
        TelephonyManager telephony = mantra.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(RamaMantra.mp.isPlaying());
        assertEquals("28/0", ((TextView) mantra.findViewById(R.id.counterbutton)).getText().toString());

        mantra.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        controller.pause().stop().destroy();
        // LISTEN_NONE shows the phone-state listener was unregistered once the up arrow and the
        // destroy had run.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }
}
