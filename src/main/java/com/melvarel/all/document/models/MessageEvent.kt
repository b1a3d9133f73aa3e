/*
 * Carries an integer code with optional long and string payloads, all mutable and defaulting to
 * zero or empty.
 */
package com.melvarel.all.document.models

class MessageEvent(
    var messageCode: Int = 0,
    var longVal: Long = 0,
    var stringVal: String = ""
) {
    /**
     * Values for messageCode; nothing here checks that a code is one of them.
     */
    companion object {
        const val BACK_FROM_SEARCH = 1
        const val BACK_FROM_DOCUMENT = 2
        const val REMOVE_ADS = 3
        const val BACK_FROM_VIEW = 4
    }
}
