/*
 * Reports the outcome of a purchase acknowledgement on the UI thread: success goes to
 * BaseActivity.finishPurchaseSuccess, and any other result is logged and shown as an error toast.
 */
package app.ui.actions;

import com.melvarel.all.document.base.BaseActivity;
import com.melvarel.ms.office.document.R;

import app.ads.facebook.AppUtils;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import ui.Logger;

public final class PurchaseResultTask implements Runnable {
    public final BillingResult billingResult;
    public final BaseActivity activity;

    public PurchaseResultTask(BillingResult billingResult, BaseActivity activity) {
        this.billingResult = billingResult;
        this.activity = activity;
    }


    @Override
    public final void run() {
        BillingResult billingResult = this.billingResult;
        BaseActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(billingResult, "$billingResult");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 0 is the billing library's OK code; every other code, including a cancel by the user,
        // takes the error branch.
        if (billingResult.responseCode == 0) {
            BaseActivity.finishPurchaseSuccess(activity);
        } else {
            Logger.debug(activity.logTag, "BUY NOT DONE");
            AppUtils.showToastResource(R.string.iap_purchase_error);
        }
    }
}
