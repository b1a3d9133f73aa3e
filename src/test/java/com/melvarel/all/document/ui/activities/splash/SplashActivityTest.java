/*
 * Robolectric tests of the app's launch path. startSplash builds SplashActivity, lets its delayed
 * work run and returns the intent it started. The first test walks from a first start through the
 * tutorial pages to MainActivity, then starts the splash again within the same test. The second
 * test makes the billing stub own a "document.remove.ad" purchase before the splash starts and
 * checks that the REMOVE_ADS preference becomes true. It then undoes that state in a finally
 * block, because the purchase list and the ads singleton are static and outlive the test.
 */
package com.melvarel.all.document.ui.activities.splash;

import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.all.document.ui.activities.tutorial.TutorialActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.facebook.AppUtils;
import app.billing.BillingIapService;
import bazooka.admob.AppOpenAdsUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launcher screen as the system does and lets its waits run out. */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This runs tasks posted with a delay of up to five seconds; the idle after it runs any
        // work those tasks queued at the new time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands out each started intent once, oldest first, and gives null when the
        // splash started nothing, so callers fail on the dereference.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheTutorialThenTheMainScreen() {
        Intent next = startSplash();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppUtils.getBoolean("REMOVE_ADS", false));

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        tap(tutorial.getBinding().tvNext);
        // Next moves the pager one page, from 0 to 1.
        assertEquals(1, tutorial.getBinding().vpTip.getCurrentItem());
        tap(tutorial.getBinding().tvSkip);
        // Skip jumps from page 1 straight to page 3.
        assertEquals(3, tutorial.getBinding().vpTip.getCurrentItem());
        tap(tutorial.getBinding().tvTry);
        assertEquals(MainActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());

        // This second start follows the tutorial in the same test, so its result depends on the
        // steps above.
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void aRemoveAdsPurchaseFoundAtStartIsSaved() {
        // The static instance is cleared so this start does not reuse a service left over from an
        // earlier test.
        BillingIapService.instance = null;
        // The purchase goes into the billing stub's static list, which every BillingClient built
        // during the splash reads.
        Purchase purchase = BillingClient.addTestPurchase("document.remove.ad");
        try {
            startSplash();
            assertTrue(AppUtils.getBoolean("REMOVE_ADS", false));
        } finally {
            // This runs even when the assertion fails; otherwise later tests would start with the
            // purchase still owned and ads marked removed.
            BillingIapService.getInstance().removeAdsPurchase(purchase.getPurchaseToken(), (result, token) -> { });
            AppOpenAdsUtils.getInstance().isAdRemoved = false;
        }
    }
}
