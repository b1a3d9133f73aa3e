package utils.common

import ads.ClickListener
import android.content.Context
import android.view.View
import app.ads.facebook.AppUtils

/*
 * AppUtils helpers in the forms the QR scanner calls them: on the text, view or context they act on.
 */

fun String?.isEmptyText(): Boolean = AppUtils.isBlank(this)

/**
 * The same press feedback the other screens set through AppUtils.
 */
fun View.setTouchCallback(callback: ClickListener) = AppUtils.setPressFeedback(this, callback)

/**
 * The receiver context is not used; AppUtils shows the toast itself.
 */
fun Context.showToast(text: String) = AppUtils.showToast(text)
