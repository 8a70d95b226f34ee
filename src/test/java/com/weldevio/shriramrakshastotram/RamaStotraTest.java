/*
 * Registers one-second fake tracks for the rama and shank_tone raw resources, then starts
 * RamaStotra. The tests cover the language spinner and the main and shankh players. They also
 * cover the set-as dialog for ringtone and wallpaper, the About, Feedback and App info controls,
 * and phone-call handling. Helpers click controls by visible text, pick an entry from the latest
 * dialog's list, and read the private players mp and mpp by reflection.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RamaStotraTest {

    private ActivityController<RamaStotra> controller;
    private RamaStotra stotra;

    @Before
    public void start() {
        // Each raw resource the activity may prepare is registered under its android.resource URI
        // with a 1000 ms duration and no preparation delay.
        String resources = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int raw : new int[] {R.raw.rama, R.raw.shank_tone}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resources + raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        controller = Robolectric.buildActivity(RamaStotra.class).setup();
        stotra = controller.get();
    }

    /**
     * findViewsWithText matches a case-insensitive substring of the displayed text and the first
     * match is clicked. If nothing matches, get(0) throws.
     */
    private void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        stotra.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Opens the dialog behind the click view and selects list entry item. The tests below use
     * entry 0 for the ringtone and entry 1 for the wallpaper.
     */
    private void setAs(int item) {
        stotra.findViewById(R.id.click).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    /**
     * The players are private fields of RamaStotra read by name through reflection, so the name
     * passed in must match a field.
     */
    private MediaPlayer player(String name) throws Exception {
        Field field = RamaStotra.class.getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(stotra);
    }

    @Test
    public void spinnerShowsEachLanguage() {
        // Spinner positions 0 to 6 must show these strings in this order.
        int[] texts = {R.string.shriram_hind, R.string.shriram_eng, R.string.shriram_telgu, R.string.shriram_tamil,
                R.string.shriram_kannad, R.string.shriram_gujrati, R.string.shriram_bengali};
        for (int i = 0; i < texts.length; i++) {
            ((Spinner) stotra.findViewById(R.id.stotra_spinner)).setSelection(i);
            // Idling lets the spinner's selection callback update the text before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stotra.getString(texts[i]), ((TextView) stotra.findViewById(R.id.textView)).getText().toString());
        }
    }

    @Test
    public void playPauseAndShank() throws Exception {
        View play = stotra.findViewById(R.id.play);
        View pause = stotra.findViewById(R.id.pause);
        play.performClick();
        assertTrue(player("mp").isPlaying());
        // Playing swaps the buttons: pause becomes visible and play is removed from the layout,
        // and pausing swaps them back.
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        pause.performClick();
        assertFalse(player("mp").isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        click("Shankh");
        assertTrue(player("mpp").isPlaying());
    }

    @Test
    public void ringtoneIsCopiedInsertedAndMadeDefault() throws Exception {
        // The copied file must match the raw resource byte for byte. The first MediaStore insert
        // must carry the app name as artist and the file path as data. The system ringtone setting
        // must point to a row under the inserted URI.
        setAs(0);
        File ring = new File(Environment.getExternalStorageDirectory(), "SriRamRingtone/mantra_ring.mp3");
        try (InputStream raw = stotra.getResources().openRawResource(R.raw.mantra_ringtone)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(ring.toPath()));
        }
        ShadowContentResolver.InsertStatement insert = shadowOf(stotra.getContentResolver()).getInsertStatements().get(0);
        assertEquals(stotra.getString(R.string.app_name), insert.getContentValues().getAsString(MediaStore.Audio.Media.ARTIST));
        assertEquals(ring.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(Settings.System.getString(stotra.getContentResolver(), Settings.System.RINGTONE)
                .startsWith(insert.getUri() + "/"));
    }

    @Test
    public void wallpaperIsSet() {
        setAs(1);
        // A system bitmap present in the shadow wallpaper manager shows entry 1 set the wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(stotra)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aboutFeedbackAndAppInfo() {
        // About must open a dialog titled About. Feedback must start a chooser wrapping an
        // ACTION_SEND intent. The intent that App info starts is replayed into an About activity,
        // whose text must contain the app name and "1.0".
        click("About");
        assertEquals("About", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        click("Feedback");
        Intent chooser = shadowOf(stotra).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click("App info");
        Intent info = shadowOf(stotra).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, info).setup().get();
        String shown = ((TextView) shadowOf(about).getContentView()).getText().toString();
        assertTrue(shown, shown.contains(stotra.getString(R.string.app_name)) && shown.contains("1.0"));
    }

    @Test
    public void callPausesItsEndResumesAndBackReleases() throws Exception {
        stotra.findViewById(R.id.play).performClick();
        MediaPlayer mp = player("mp");
        TelephonyManager telephony = stotra.getSystemService(TelephonyManager.class);
        // OFFHOOK, an active call, pauses playback as ringing does.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(mp.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(mp.isPlaying());
        stotra.onBackPressed();
        assertTrue(stotra.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    /**
     * A player the user paused must stay paused after a call ends, with the play button still
     * visible.
     */
    @Test
    public void pausedStaysPausedThroughACall() throws Exception {
        stotra.findViewById(R.id.play).performClick();
        stotra.findViewById(R.id.pause).performClick();
        TelephonyManager telephony = stotra.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(player("mp").isPlaying());
        assertEquals(View.VISIBLE, stotra.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void backButtonThenACallAndDestroyReleaseEverything() throws Exception {
        stotra.findViewById(R.id.play).performClick();
        // EMULATE makes the shadow player handle calls in invalid states as a real player would,
        // so the steps after back_button run against realistic player states.
        shadowOf(player("mp")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        stotra.findViewById(R.id.back_button).performClick();
        TelephonyManager telephony = stotra.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        controller.pause().stop().destroy();
        // After back_button, a ringing call and destroy, no phone listener may remain and the
        // shankh player must be released.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player("mpp")).getState());
    }
}
