package app.ads2

import android.app.Activity

/**
 * Hides the soft keyboard of this activity (the search screen calls it this way).
 */
fun Activity.hideKeyboard() = AdViewUtils.hideKeyboard(this)
