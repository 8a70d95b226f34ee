/*
 * Checks that clicking the back_exit view in RamNames finishes the activity.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamNamesTest {

    @Test
    public void backExitFinishes() {
        RamNames names = Robolectric.buildActivity(RamNames.class).setup().get();
        names.findViewById(R.id.back_exit).performClick();
        assertTrue(names.isFinishing());
    }
}
