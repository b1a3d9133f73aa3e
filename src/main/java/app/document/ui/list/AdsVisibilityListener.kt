/*
 * Forwards the end of an ad load to the callback's onDismiss and a chosen ad network to its
 * onConfirm, and does nothing when the callback is null.
 */
package app.document.ui.list

import ads.AdListener2
import ads.AdNetwork
import app.data.store.DialogCallback

class AdsVisibilityListener(private val callback: DialogCallback?) : AdListener2() {
    override fun onStart() {
    }

    override fun onFinish() {
        callback?.onDismiss()
    }

    override fun onSelect(ad: AdNetwork) {
        callback?.onConfirm()
    }
}
