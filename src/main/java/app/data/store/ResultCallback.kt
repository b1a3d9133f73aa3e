/*
 * Callback reporting whether a request was granted, as a boolean.
 */
package app.data.store

interface ResultCallback {
    fun onResult(granted: Boolean)
}
