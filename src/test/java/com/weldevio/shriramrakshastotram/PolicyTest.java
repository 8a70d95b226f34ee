/*
 * Opens Policy and checks its toolbar title and the HTML loaded into its WebView. It then checks
 * that Share starts a chooser and that rate_us opens a market: link.
 */
package com.weldevio.shriramrakshastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    @Test
    public void showsThePolicySharesAndRates() {
        Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
        assertEquals("Privacy Policy", ((Toolbar) policy.findViewById(R.id.mine_toolbar)).getTitle().toString());
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadData().data.contains("<h2>Privacy Policy</h2>"));

        ArrayList<View> share = new ArrayList<>();
        // Share is found by its visible text rather than an id, and the first match is clicked.
        policy.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(policy).getNextStartedActivity().getAction());
        policy.findViewById(R.id.rate_us).performClick();
        assertEquals("market", shadowOf(policy).getNextStartedActivity().getData().getScheme());
    }
}
