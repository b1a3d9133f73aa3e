/*
 * Shows an app update prompt whose title, HTML content, forced flag and target URL come from the
 * constructor. The primary constructor inflates the binding, sizes the header images, sets text
 * limits and chooses cancel behaviour from forceUpdate. The secondary constructor maps nulls to
 * empty strings for Java callers. onClick reports to the optional updateListener, and a null
 * listener means the event is dropped.
 */
package app.dialog

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ads.ClickListener
import app.ads.facebook.AppUtils
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import app.ui.databinding.UpdateDialogBinding
import com.melvarel.ms.office.document.R
import file.util.TimeUnits

class UpdateDialog : ScaledDialog, ClickListener {
    lateinit var mBinding : UpdateDialogBinding
    private var activity : Activity
    // A field for ShowUpdateDialogTask, which sets it from Java
    @JvmField
    var updateListener : UpdateListener? = null
    var strTitle : String = ""
    var strContent = ""
    var urlSwitch :String =""
    var forceUpdate = false
    constructor(activity: Activity,
                strTitle: String = "",
                strContent: String = "",
                forceUpdate: Boolean = false,
                urlSwitch: String = "" )  :super(activity) {
        this.activity = activity
        this.strTitle = strTitle
        this.strContent = strContent
        this.forceUpdate = forceUpdate
        this.urlSwitch = urlSwitch
        var inflater = LayoutInflater.from(context)
        mBinding = UpdateDialogBinding.inflate(inflater, null, false)
        setContentView(mBinding.root)

        TimeUnits.resizeView(mBinding.flIon, 260, 0)
        TimeUnits.resizeView(mBinding.imgBooster, 260, 0)
        var params = mBinding.clBackground.layoutParams
                as ConstraintLayout.LayoutParams
        // The background's top margin is half the header frame's height as set by resizeView just
        // above, so the resize must come first.
        params.topMargin = mBinding.flIon.layoutParams.height/2
        // Long content is capped at half the screen height, for example 960 px on a display 1920
        // px tall.
        mBinding.txtContent.maxHeight = AppUtils.getSystemDisplayMetrics().heightPixels /2

        mBinding.lnUpdate.setPressFeedback(this)
        mBinding.txtLater.setPressFeedback(this)
        // A forced update hides the later button and blocks the back button, which leaves update
        // as the only button.
        if (forceUpdate){
            setCancelable(false)
            mBinding.txtLater.visibility = View.GONE
        }else{
            setCancelable(true)
            mBinding.txtLater.visibility = View.VISIBLE
        }
        // A blank content or title keeps whatever the layout provides. Content is parsed as HTML,
        // with the mode argument passed only on API 24 and up.
        if (!AppUtils.isBlank(strContent)) {
            val contentSpan: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(strContent, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(strContent)
            }
            mBinding.txtContent.setText(contentSpan)
        }
        if (!AppUtils.isBlank(strTitle)) {
            mBinding.txtTitle.text = strTitle
        }

    }

    /**
     * The form ShowUpdateDialogTask calls from Java: a null title or content stands for none, and
     * the last argument (which defaults were taken) is not needed.
     */
    constructor(activity: Activity, strTitle: String?, strContent: String?, forceUpdate: Boolean, urlSwitch: String?, defaults: Int) :
            this(activity, strTitle ?: "", strContent ?: "", forceUpdate, urlSwitch ?: "")

    override fun onClick(v: View?, event: MotionEvent?) {
        when(v!!.id){
            R.id.lnUpdate ->{
                // With a forced update the dialog stays open after the update callback, so the
                // prompt remains if the user comes back.
                if(!forceUpdate){
                    dismiss()
                }
                updateListener?.onUpdate(urlSwitch)
            }
            R.id.txt_later ->{
                dismiss()
                // Dismisses first and then notifies the listener of the cancel.
                updateListener?.onCancelUpdate()
            }
        }
    }

    abstract class UpdateListener {
        abstract fun onUpdate(url: String)
        fun onCancelUpdate() {

        }
    }

}
