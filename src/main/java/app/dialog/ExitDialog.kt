/*
 * Builds a full-width exit confirmation dialog anchored to the bottom of the screen, which also
 * hosts a native ad. The constructor takes an ad key from TimeUnits.generateFileName and inflates
 * the binding. It then posts a NativeAdLoadCallback with the ad container and that key, and wires
 * the exit and cancel texts to ExitConfirmListener and ExitCancelListener. onDetachedFromWindow
 * uses the same key to destroy the native ad, so the key must be set before the ad task is posted.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.ads.AdManager
import app.ads.facebook.AppUtils
import app.ads.facebook.setPressFeedback
import ui.ActionRunner
import app.ui.databinding.ExitDialogBinding
import com.melvarel.ms.office.document.R
import file.util.TimeUnits

class ExitDialog  constructor(
    private val mActivity:Activity,
    val onClickExit : () -> Unit )
    : Dialog(mActivity, R.style.ThemeDialogExit) {
    lateinit var binding: ExitDialogBinding
    /**
     * Ties the loaded native ad to this dialog; it is set once in init and reused on teardown.
     */
    private var adKey: String = ""

    // The owner activity, as MainActivity and NativeAdLoadCallback read it (a field for the Java one)
    @JvmField
    val activity: Activity = mActivity

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        adKey = TimeUnits.generateFileName()
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        var inflater = LayoutInflater.from(context)
        binding = ExitDialogBinding.inflate(inflater, null, false)
        setContentView(binding.root)
        // The window fills the screen width, wraps its content height and sits at the bottom edge.
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        ActionRunner.getInstance()
            .postNow(
                NativeAdLoadCallback(
                    this,
                    binding.lnAds,
                    adKey
                )
            )
        AppUtils.loadImage(mActivity, binding.imgExit, R.drawable.img_exit)
        TimeUnits.resizeView(binding.imgExit, 1000, 600)
        binding.txtExit.setPressFeedback(
            ExitConfirmListener(
                this
            )
        )
        binding.txtCancel.setPressFeedback(ExitCancelListener(this))
        
    }

    /**
     * Destroys the native ad by its key only when the REMOVE_ADS flag is false, and does so before
     * the base teardown runs.
     */
    override fun onDetachedFromWindow() {
        if (!AppUtils.getBoolean("REMOVE_ADS", false)) {
            AdManager.getInstance().destroyNativeAd(adKey)
        }
        super.onDetachedFromWindow()
    }
}
