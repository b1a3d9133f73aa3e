/*
 * Serializable holder for a scanned text, which defaults to an empty string.
 */
package app.qr.result

import java.io.Serializable

class ScanResult : Serializable {
    var content: String = ""
}
