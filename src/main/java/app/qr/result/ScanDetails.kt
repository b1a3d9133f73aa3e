package app.qr.result

import android.view.View

/**
 * A parsed scan result together with the data used to show it.
 */
data class ScanDetails(
    /**
     * The scanned text
     */
    val input: String?,
    /**
     * The type of the result
     */
    val type: String?,
    val textButton: String?,
    val thumbResId: Int,
    val contentView: View?,
    /**
     * Runnable assigned for performing some sort of action, if available
     */
    val runnable: Runnable?
) {
    /**
     * Overrides the generated toString, so output starts with QRResult rather than ScanDetails,
     * and contentView prints through View.toString.
     */
    override fun toString(): String =
        "QRResult(input=$input, type=$type, textButton=$textButton, thumbResId=$thumbResId, contentView=$contentView, runnable=$runnable)"
}
