/*
 * Robolectric tests of buying ad removal from the main screen's toolbar. Each test starts a fresh
 * main screen, opens the remove-ads dialog and presses its button, then checks the toast, the
 * saved REMOVE_ADS flag, the ad switches and whether the remove-ads entries are still visible.
 * Setup clears the billing service singleton before the activity starts, and teardown nulls the
 * static preferences and ad singletons, so one test's outcome cannot reach the next. The paid test
 * registers a test purchase before the tap and hands its token back to the billing service in a
 * finally block.
 */
package app.dialog;

import com.melvarel.all.document.ui.activities.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.melvarel.all.document.base.ShellScreens;
import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.ms.office.document.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.ads.facebook.AppUtils;
import app.billing.BillingIapService;
import bazooka.admob.AppOpenAdsUtils;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDialogTest {

    private MainActivity main;

    @Before
    public void startMainScreen() {
        ShellScreens.freshStart();
        // Cleared before the activity is started, so the billing service the activity obtains is
        // not the instance an earlier test left behind.
        BillingIapService.instance = null;
        main = ShellScreens.startMain().get();
    }

    @After
    public void forgetThePurchaseState() {
        // Ads removed is kept in statics the next test would inherit.
        AppUtils.preferences = null;
        AdManager.instance = null;
        AppOpenAdsUtils.instance = null;
        // Also nulled in setup; clearing it here keeps a paid test's service from outliving that
        // test.
        BillingIapService.instance = null;
    }

    /** The toolbar's remove-ads icon, the dialog it opens, and its remove-ads button. */
    private void buyFromTheToolbar() {
        View icon = main.findViewById(R.id.imgRemoveAds);
        // Checking visibility first makes a hidden icon fail here, rather than as a tap that
        // silently does nothing.
        assertEquals(View.VISIBLE, icon.getVisibility());
        MainScreen.tap(icon);
        // The cast fails with a ClassCastException if the tap opened some other dialog.
        RemoveAdsDialog dialog = (RemoveAdsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MainScreen.tap(dialog.findViewById(R.id.btn_remove_ads));
        // The button must close the dialog, so the callers' checks run with the dialog already
        // dismissed.
        assertFalse(dialog.isShowing());
    }

    /** With no payment the store answers cancelled: the user is told, and the ads stay. */
    @Test
    public void unpaidPurchaseIsCancelledAndAdsStay() {
        // No test purchase is registered here, so the store answers the purchase as cancelled.
        buyFromTheToolbar();

        assertEquals(main.getString(R.string.iap_purchase_error), ShadowToast.getTextOfLatestToast());
        // The default is false, so this also passes when the key was never written at all.
        assertFalse(AppUtils.getBoolean("REMOVE_ADS", false));
        assertTrue(AdManager.getInstance().adsEnabled);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgRemoveAds).getVisibility());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.btn_nav_remove).isVisible());
    }

    /** A purchase the account can make: saved, the ads switched off, the remove-ads entries hidden, the exit dialog without its ad. */
    @Test
    public void paidPurchaseSavesRemoveAdsAndHidesTheAds() {
        // Registers a purchase of this product id for the store to return, so the dialog's
        // purchase flow succeeds.
        Purchase purchase = BillingClient.addTestPurchase("document.remove.ad");
        try {
            buyFromTheToolbar();

            // The purchase has to be acknowledged as well as recorded.
            assertTrue(purchase.isAcknowledged());
            assertEquals(main.getString(R.string.iap_purchase_successfully), ShadowToast.getTextOfLatestToast());
            assertTrue(AppUtils.getBoolean("REMOVE_ADS", false));
            AdManager ads = AdManager.getInstance();
            // All four switches are ORed together, so any one still on fails the assertion.
            assertFalse(ads.adsEnabled || ads.showInterstitial || ads.nativeEnabled || ads.bannerEnabled);
            assertTrue(AppOpenAdsUtils.getInstance().isAdRemoved);
            assertEquals(View.GONE, main.findViewById(R.id.imgRemoveAds).getVisibility());
            NavigationView drawer = main.findViewById(R.id.nav_view);
            assertFalse(drawer.getMenu().findItem(R.id.btn_nav_remove).isVisible());

            // Back opens the exit dialog, which must now hide its ad container and show the exit
            // image.
            main.onBackPressed();
            ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            assertEquals(View.GONE, exit.binding.lnAds.getVisibility());
            assertEquals(View.VISIBLE, exit.binding.imgExit.getVisibility());
        } finally {
            // Runs in finally, so the token is handed to removeAdsPurchase on a freshly connected
            // service even when an assertion above failed; the empty callback ignores the result.
            BillingIapService store = new BillingIapService().init(RuntimeEnvironment.getApplication());
            store.startConnection();
            store.removeAdsPurchase(purchase.getPurchaseToken(), (result, token) -> { });
        }
    }
}
