package app.ads2

import android.app.Activity

/** Hides the soft keyboard of this activity. */
fun Activity.hideKeyboard() = AdViewUtils.hideKeyboard(this)
