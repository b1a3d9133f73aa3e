package app.qr.result

import android.content.Context

/**
 * Implementations map raw scanned text to the details used to display it.
 */
interface QrResultFactory {
    /**
     * Builds the result details for the scanned input.
     *
     * @param context the current context
     * @param input   the scanned text
     * @return the parsed [ScanDetails]
     */
    fun decode(context: Context, input: String): ScanDetails
}
