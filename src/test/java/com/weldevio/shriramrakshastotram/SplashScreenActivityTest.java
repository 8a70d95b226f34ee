package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashOpensHomeWithItsFiveLinks() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(" ", next.getStringExtra("loaded_info"));
        assertTrue(splash.isFinishing());

        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        for (int id : new int[] {R.id.rama_mantra, R.id.stotra, R.id.rama_name, R.id.rama_arti, R.id.rama_chalisa}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }
}
