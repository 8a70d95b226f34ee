package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RamaMantraTest {

    private RamaMantra mantra;

    @Before
    public void startAndPlay21Times() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.shreeram),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        mantra = Robolectric.buildActivity(RamaMantra.class).setup().get();
        ((Spinner) mantra.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        mantra.findViewById(R.id.playme).performClick();
    }

    @Test
    public void countsEachRepetitionPausesAndSetsWallpaper() {
        TextView counter = mantra.findViewById(R.id.counterbutton);
        assertEquals("21/1", counter.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("21/2", counter.getText().toString());
        assertTrue(RamaMantra.mp.isPlaying());
        mantra.findViewById(R.id.pauseme).performClick();
        assertFalse(RamaMantra.mp.isPlaying());

        mantra.findViewById(R.id.click).performClick();
        assertTrue(WallpaperManager.getInstance(mantra).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
    }

    @Test
    public void callPausesItsEndResumesAndBackReleases() {
        TelephonyManager telephony = mantra.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(RamaMantra.mp.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(RamaMantra.mp.isPlaying());

        mantra.onBackPressed();
        assertTrue(mantra.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(RamaMantra.mp).getState());
    }
}
