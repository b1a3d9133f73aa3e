/*
 * Receives the billing library's acknowledge-purchase callback for an activity and moves its
 * handling onto the UI thread. onAcknowledgePurchaseResponse forwards to onPurchaseResult, which
 * hands the result to a new PurchaseResultTask.
 */
package app.ui.actions;

import com.melvarel.all.document.base.BaseActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultHandler implements AcknowledgePurchaseResponseListener {
    public final BaseActivity activity;

    public PurchaseResultHandler(BaseActivity activity) {
        this.activity = activity;
    }


    public final void onPurchaseResult(final BillingResult billingResult) {
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // runOnUiThread runs the task at once when already on the main thread and otherwise posts
        // it, so the toast and success handling inside it touch UI only from the main thread.
        activity.runOnUiThread(new PurchaseResultTask(billingResult, activity));
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        onPurchaseResult(billingResult);
    }
}
