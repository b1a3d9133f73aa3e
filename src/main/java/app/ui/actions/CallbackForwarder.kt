/*
 * Forwards ad events to an optional DialogCallback: onFinish calls onDismiss, selecting any
 * network calls onConfirm, and onStart does nothing.
 */
package app.ui.actions

import ads.AdListener2
import ads.AdNetwork
import app.data.store.DialogCallback

class CallbackForwarder(val listener: DialogCallback?) : AdListener2() {
    override fun onStart() {

    }

    override fun onFinish() {
        listener?.onDismiss()
    }

    override fun onSelect(network: AdNetwork) {
        listener?.onConfirm()
    }


}
