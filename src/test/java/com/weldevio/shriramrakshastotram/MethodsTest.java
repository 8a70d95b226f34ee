/*
 * Exercises the static helpers of Methods, Methods.mobileAds and ModelClass from a RamNames
 * activity. The areas covered are banner visibility and interstitial reloads, the use-counting
 * feature gate, the speech helper, the offer dialog, the progress dialog and permission requests.
 * Several tests call removeAds partway through, then check that the same helpers skip their ad or
 * limit behaviour. Before each test the static count is zeroed and the main looper is idled, so
 * work posted during setup has finished.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    private RamNames activity;

    @Before
    public void start() throws Exception {
        // The use count is static; each test starts as a fresh process would.
        Field count = Methods.mobileAds.class.getDeclaredField("count");
        count.setAccessible(true);
        // setInt with a null target writes the static field.
        count.setInt(null, 0);
        activity = Robolectric.buildActivity(RamNames.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Calls the speech helper, then invokes the TextToSpeech init callback by hand with SUCCESS so
     * the helper's speak step runs, and returns the spoken text.
     */
    private String speak() {
        Methods.mobileAds.showSpeakFunction(activity, "a", "b", "c", About.class);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void adsShowUntilRemoved() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        Methods.mobileAds.hideIntrestialAds(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Methods.mobileAds.ShowFullAds(activity);
        // Showing uses up the loaded interstitial. Only after the looper runs is a new one loaded.
        assertFalse(Methods.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Methods.interstitialAd.isLoaded());

        // After removeAds, neither helper replaces the interstitial, which stays loaded, and a
        // newly created screen hides its banner.
        Methods.mobileAds.removeAds(activity);
        InterstitialAd loaded = Methods.interstitialAd;
        Methods.mobileAds.ShowFullAds(activity);
        Methods.mobileAds.hideIntrestialAds(activity);
        assertSame(loaded, Methods.interstitialAd);
        assertTrue(loaded.isLoaded());
        RamNames adFree = Robolectric.buildActivity(RamNames.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adFree.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void featureGateOpensAndCountsUsesUntilAdsAreRemoved() {
        Methods.mobileAds.showHiddenFeature(activity, About.class, null);
        assertEquals(About.class.getName(), nextScreen());
        // The first use opens the screen and stores a count of 1 in "myLock". After removeAds the
        // screen still opens, but the count stays at 1.
        assertEquals(1, activity.getSharedPreferences("myLock", Context.MODE_PRIVATE).getInt("count_key", 0));
        Methods.mobileAds.removeAds(activity);
        Methods.mobileAds.showHiddenFeature(activity, About.class, null);
        assertEquals(About.class.getName(), nextScreen());
        assertEquals(1, activity.getSharedPreferences("myLock", Context.MODE_PRIVATE).getInt("count_key", 0));
    }

    @Test
    public void speaksTwiceThenOpensTheScreenUntilAdsAreRemoved() {
        // Word, synonym and sentence are joined with these separators. The first two calls speak
        // this text.
        String spoken = "a,,Synonym is,,b,,and the Sentence is,c";
        assertEquals(spoken, speak());
        assertEquals(spoken, speak());
        ShadowTextToSpeech.reset();
        // The third call creates no TextToSpeech and opens the target screen instead. After
        // removeAds, speaking works again.
        Methods.mobileAds.showSpeakFunction(activity, "a", "b", "c", About.class);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(About.class.getName(), nextScreen());
        Methods.mobileAds.removeAds(activity);
        assertEquals(spoken, speak());
    }

    @Test
    public void offerYesOpensTheScreen() {
        Methods.mobileAds.OfferAlert(activity, null, About.class);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's listener arrives through the looper, so it must idle before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(About.class.getName(), nextScreen());
    }

    @Test
    public void progressShowsThenHides() {
        Methods.progessbarShow(activity, "Loading");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Loading", shadowOf(progress).getMessage().toString());
        Methods.progessbarHide(activity);
        assertFalse(progress.isShowing());
    }

    @Test
    public void permissionsAreCheckedAndRequestedWithCodeOne() {
        String[] all = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // None of the three permissions is granted at first. permission() requests all three with
        // request code 1, and granting them through the shadow application makes hasPermissions
        // true.
        assertFalse(ModelClass.hasPermissions(activity, all));
        ModelClass.permission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
        shadowOf(activity.getApplication()).grantPermissions(all);
        assertTrue(ModelClass.hasPermissions(activity, all));
    }
}
