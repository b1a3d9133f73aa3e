package common.ext

import ads.ClickListener
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import app.ads.facebook.AppUtils

/*
 * AppUtils helpers in the forms the screenshot screens call them.
 */

fun String?.isEmptyText(): Boolean = AppUtils.isBlank(this)

/**
 * Gives the view the same press feedback and listener as the other screens.
 */
fun View.listener(listener: ClickListener) = AppUtils.setPressFeedback(this, listener)

/** Hands a saved file to the media scanner, so galleries list it. */
fun utilSave(context: Context, path: String) = AppUtils.scanMediaFile(context, path)

/**
 * Read through AppUtils on every call; nothing is cached here.
 */
fun screenMetrics(): DisplayMetrics = AppUtils.getSystemDisplayMetrics()
