/*
 * Drives the debug ad screen through Robolectric: setup runs its first native ad request through
 * to the no-fill answer, and a Refresh click then starts a second request that completes only once
 * the main looper is idled.
 */
package com.melvarel.all.document.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.FrameLayout;

import com.melvarel.ms.office.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The debug ad screen: its native ad gets no fill, which it reports, and Refresh asks again. */
@RunWith(RobolectricTestRunner.class)
public class TestAdActivityTest {

    @Test
    public void noFillIsReportedAndRefreshAsksAgain() {
        TestAdActivity screen = Robolectric.buildActivity(TestAdActivity.class).setup().get();
        Button refresh = screen.findViewById(R.id.refresh_button);
        // Setup has let the request's answer arrive.
        assertTrue(refresh.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load native ad"));
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.ad_frame)).getChildCount());

        // Clearing old toasts lets the last check pass only on a toast raised by the second
        // request, not by the one from setup.
        ShadowToast.reset();
        refresh.performClick();
        assertFalse(refresh.isEnabled());
        // Delivers the pending answer, which enables the button again.
        ShadowLooper.idleMainLooper();
        assertTrue(refresh.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load native ad"));
    }
}
