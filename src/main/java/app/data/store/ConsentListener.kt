/*
 * Callback that reports an accepted or declined outcome as a boolean.
 */
package app.data.store

interface ConsentListener {
    fun onResult(accepted: Boolean)
}
