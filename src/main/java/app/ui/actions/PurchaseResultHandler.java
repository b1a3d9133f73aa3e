package app.ui.actions;

import com.melvarel.all.document.base.BaseActivity;

import billing.Purchase2;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResultHandler {
    public final BaseActivity activity;

    public PurchaseResultHandler(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Hands the result to the UI thread, because both outcomes in PurchaseResultTask update the
     * activity or show a toast.
     */
    public final void onPurchaseResult(final Purchase2 billingResult) {
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        activity.runOnUiThread(new PurchaseResultTask(billingResult, activity));
    }
}
