package app.dialog

import android.widget.ImageView
import app.ui.databinding.RemoveAdsDialogBinding

/*
 * The remove-ads binding's views under the names RemoveAdsDialog reads them by, from their ids
 * ic_exit and img_remove_ads.
 */

val RemoveAdsDialogBinding.icExit: ImageView
    get() = exitIcon

/**
 * Getters only: each returns the binding's existing view and creates nothing.
 */
val RemoveAdsDialogBinding.imgRemoveAds: ImageView
    get() = adImage
