/*
 * Starts the home activity under Robolectric and checks two things. Each of four links must launch
 * its own screen. The purchase check must leave the ads in place.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Test
    public void homeLinksOpenTheirScreens() {
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        int[] links = {R.id.rama_mantra, R.id.stotra, R.id.rama_name, R.id.privacy_policy};
        Class<?>[] screens = {RamaMantra.class, RamaStotra.class, RamNames.class, Policy.class};
        // links and screens are parallel arrays, and each click's started intent is read in turn,
        // so entry i of screens must be the screen that link i opens.
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeChecksThePurchaseWhichAnswersUnpaidSoAdsStay() throws Exception {
        // Cleared first so the isLoaded check below sees an interstitial loaded by this home
        // screen, not one left over from another test.
        Methods.interstitialAd = null;
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // bp is private in the fragment, so reflection reads it. A non-null value shows the
        // fragment created it during setup.
        Field bp = StartingScreenFragment.class.getDeclaredField("bp");
        bp.setAccessible(true);
        assertNotNull(bp.get(home.getFragmentManager().findFragmentById(R.id.home_container)));
        // "locked" must still read false, while the interstitial must have loaded after the looper
        // ran.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("locked", false));
        assertTrue(Methods.interstitialAd.isLoaded());
    }
}
