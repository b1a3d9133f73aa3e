/*
 * Shows the device-not-supported toast for error type -2, and the generic billing error toast for
 * every other type.
 */
package com.melvarel.all.document.base

import app.billing.BillingIapService

import com.melvarel.ms.office.document.R

import app.ads.facebook.AppUtils

class BillingErrorListener : BillingIapService.OnErrorListener {
    override fun onError(errorType: Int) {
        if (errorType == -2) {
            AppUtils.showToast(R.string.iap_not_support_device)
        } else {
            AppUtils.showToast(R.string.iap_error_others)
        }
    }
}
