/*
 * Base dialog on ThemeDialog with no title bar and a transparent window background, plus helpers
 * that set a view's layout params from the screen width. Sizes are given against a 1080 px wide
 * design, or 1920 px in resizeViewFor when hasLandscape is set, and Java-named wrappers take the
 * view as first argument.
 */
package app.ui.actions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import app.ads.facebook.AppUtils
import com.melvarel.ms.office.document.R

open class ScaledDialog(context: Context) : Dialog(context, R.style.ThemeDialog) {

    init {
        // A window feature must be requested before any content is set, so it is done at
        // construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun View.resizeView(destinationWidth: Int, destinationHeight: Int = 0) {
        val widthPixels = AppUtils.getSystemDisplayMetrics().widthPixels * destinationWidth / 1080
        val result = if(destinationHeight != 0) widthPixels * destinationHeight / destinationWidth else widthPixels
        layoutParams.apply {
            width = widthPixels
            height = result
        }
    }
    /**
     * Example: on a 1080 px wide screen with hasLandscape true, width 960 gives 1080*960/1920 =
     * 540 px, and height 540 gives 540*540/960 = 303 px after integer division.
     */
    open fun View.resizeViewFor(destinationWidth: Int, destinationHeight: Int = 0, hasLandscape: Boolean = false) {
        val widthPixels = AppUtils.getSystemDisplayMetrics().widthPixels * destinationWidth / if (hasLandscape) 1920 else 1080
        val result = if(destinationHeight != 0) widthPixels * destinationHeight / destinationWidth else widthPixels
        layoutParams.apply {
            width = widthPixels
            height = result
        }
    }

    // findViewById as the dialogs call it, a view that is there (CancelDialog, GoToPageDialog, PasswordInputDialog, RateDialog, ImageViewDialog)
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    // resizeView with the view as first argument (PasswordInputDialog, RemoveAdsDialog)
    @JvmName("resizeViewOf")
    fun resizeView(view: View, destinationWidth: Int, destinationHeight: Int) = view.resizeView(destinationWidth, destinationHeight)

    // resizeViewFor with the view as first argument (ImageViewDialog)
    @JvmName("resizeViewForOf")
    fun resizeViewFor(view: View, destinationWidth: Int, destinationHeight: Int, hasLandscape: Boolean) = view.resizeViewFor(destinationWidth, destinationHeight, hasLandscape)
}
