package app.ads.facebook

import ads.ClickListener
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/*
 * The AppUtils helpers in the forms the Kotlin dialogs call them: on the view or context they act
 * on, or as top-level functions.
 */

fun View.setPressFeedback(clickListener: ClickListener) = AppUtils.setPressFeedback(this, clickListener)

/**
 * Top-level rather than an extension, so context and imageView are both passed. source may be
 * null, as Any? allows.
 */
fun loadImageWithPlaceholder(context: Context, imageView: ImageView, source: Any?, placeholder: Int, error: Int) =
    AppUtils.loadImageWithPlaceholder(context, imageView, source, placeholder, error)

fun Context.getDrawableCompat(id: Int): Drawable = AppUtils.getDrawableCompat(this, id)

fun View.setViewBackground(drawable: Drawable) = AppUtils.setViewBackground(this, drawable)

fun Context.openMarketPage(packageName: String) = AppUtils.openMarketPage(this, packageName)

/**
 * Top-level, since it has no view or context to act on.
 */
fun saveBoolean(key: String, value: Boolean) = AppUtils.saveBoolean(key, value)
