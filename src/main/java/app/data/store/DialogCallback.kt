/*
 * Callback with separate hooks for a confirmed and a dismissed dialog.
 */
package app.data.store

interface DialogCallback {
    fun onConfirm()
    fun onDismiss()
}
