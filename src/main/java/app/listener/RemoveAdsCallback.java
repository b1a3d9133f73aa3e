/*
 * Shared callback for a billing consume response. Whatever the BillingResult or token, it stores
 * false under the REMOVE_ADS preference through AppUtils.
 */
package app.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import app.ads.facebook.AppUtils;

public final class RemoveAdsCallback implements ConsumeResponseListener {
    public static final RemoveAdsCallback INSTANCE = new RemoveAdsCallback();

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        AppUtils.saveBoolean("REMOVE_ADS", false);
    }
}
