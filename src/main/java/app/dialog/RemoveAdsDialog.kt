/*
 * Offers ad removal in a dialog that cannot be cancelled, built from a view binding, with an exit
 * icon and a remove button. Both controls report to onClick through this dialog as their
 * ClickListener. The remove button notifies the optional listener and then closes the dialog,
 * while the exit icon only closes it.
 */
package app.dialog

import ads.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import com.melvarel.ms.office.document.R
import app.ui.databinding.RemoveAdsDialogBinding as DialogRemoveAdsBinding

class RemoveAdsDialog(activity: Activity) : ScaledDialog(activity), ClickListener {

    /**
     * The listener is set after construction, and if it is still null the remove button only
     * closes the dialog.
     */
    var listener: RemoveAdsListener? = null

    lateinit var mBinding: DialogRemoveAdsBinding

    init {
        // The binding is inflated first because the setContentView, click setup and resizing that
        // follow all read from it.
        mBinding = DialogRemoveAdsBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.icExit.setPressFeedback(this)
        mBinding.btnRemoveAds.setPressFeedback(this)

        resizeView(mBinding.imgRemoveAds, 645, 0)
        resizeView(mBinding.icExit, 64, 0)
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.ic_exit -> {
                dismiss()
            }
            // Dispatch compares layout ids, so it relies on the bound views keeping the ids
            // ic_exit and btn_remove_ads.
            R.id.btn_remove_ads -> {
                listener?.onRemoveAds()
                dismiss()
            }
        }
    }

    abstract class RemoveAdsListener {
        abstract fun onRemoveAds()

    }


}
