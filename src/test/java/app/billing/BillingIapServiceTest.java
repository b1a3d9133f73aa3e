/*
 * Robolectric tests of BillingIapService against the billing client's test purchases. Setup resets
 * the singleton and initialises it on an activity, and queryAtStart replays the splash's
 * connect-then-query path. Teardown passes every purchase a test adds to removeAdsPurchase, so the
 * next test starts with none. The tests check that the start query finds a purchase only after one
 * is made. They also check that buying remove-ads is cancelled until the account owns it, then
 * returns an unacknowledged purchase that acknowledgePurchase marks acknowledged.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingIapServiceTest {

    /**
     * Built per test instance, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Every purchase added through addTestPurchase is kept here so teardown can remove it.
     */
    private final List<Purchase> bought = new ArrayList<>();
    private BillingIapService service;

    @Before
    public void freshService() {
        // Nulling the static instance makes getInstance build a new service, so listeners set by
        // another test are not reused.
        BillingIapService.instance = null;
        service = BillingIapService.getInstance();
        service.initialize(activity);
    }

    @After
    public void consumeTestPurchases() {
        // Each recorded purchase is passed by its token, and the result callback does nothing.
        for (Purchase purchase : bought) {
            service.removeAdsPurchase(purchase.getPurchaseToken(), (result, token) -> { });
        }
    }

    /** What the splash does: on connection, the purchases already made are queried. */
    private List<Purchase> queryAtStart() {
        List<List<Purchase>> answers = new ArrayList<>();
        service.setQueryPurchaseListener(answers::add);
        service.setBillingResultListener(new BillingStateListener(service));
        service.startConnection();
        // The answer arrives through the listener only after the looper runs, and each connection
        // must deliver exactly one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void startQueryFindsNoPurchaseUntilOneIsMade() {
        assertTrue(queryAtStart().isEmpty());

        bought.add(BillingClient.addTestPurchase("document.remove.ad"));

        List<Purchase> purchases = queryAtStart();
        assertEquals(1, purchases.size());
        assertEquals("document.remove.ad", purchases.get(0).b().get(0));
    }

    /** What the remove-ads button does: query the products, buy the remove-ads one, acknowledge it. */
    @Test
    public void removeAdsPurchaseIsCancelledUnlessTheAccountCanBuyItThenAcknowledged() {
        List<Integer> codes = new ArrayList<>();
        List<List<Purchase>> receipts = new ArrayList<>();
        // Chains the steps: from the SKU details it buys only the remove-ads product, and each
        // purchase result's code and list are recorded in order.
        service.setBillingListener(new BillingIapService.BillingListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails) {
                for (SkuDetails details : skuDetails) {
                    if (details.getSku().equals("document.remove.ad")) service.purchaseItem(activity, details);
                }
            }

            @Override
            public void onPurchaseReceipt(int responseCode, List<Purchase> purchases) {
                codes.add(responseCode);
                receipts.add(purchases);
            }
        });
        List<String> skus = Arrays.asList("document.remove.ad", "document.test.purchased");

        // Before any purchase the round ends with USER_CANCELED and a null list. After
        // addTestPurchase, the second round is OK with a PURCHASED purchase that is not yet
        // acknowledged.
        service.checkRemoveAdStatus(skus);
        assertEquals(Arrays.asList(BillingClient.BillingResponseCode.USER_CANCELED), codes);
        assertNull(receipts.get(0));

        bought.add(BillingClient.addTestPurchase("document.remove.ad"));
        service.checkRemoveAdStatus(skus);
        assertEquals(BillingClient.BillingResponseCode.OK, (int) codes.get(1));
        Purchase purchase = receipts.get(1).get(0);
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.getPurchaseState());
        assertFalse(purchase.isAcknowledged());

        List<Integer> acknowledged = new ArrayList<>();
        // acknowledgePurchase must report OK once, after which the same Purchase object reads as
        // acknowledged.
        service.acknowledgePurchase(purchase.getPurchaseToken(), result -> acknowledged.add(result.responseCode));
        assertEquals(Arrays.asList(BillingClient.BillingResponseCode.OK), acknowledged);
        assertTrue(purchase.isAcknowledged());
    }
}
