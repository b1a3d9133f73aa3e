/*
 * Shows the content of a scanned code that arrives as the serializable "KEY_SCAN" extra, picking a
 * parser from the content's lowercase prefix and filling the title, icons and action button from
 * the details that parser decodes. The activity is its own ButtonTouchHandler and dispatches back,
 * share, continue-scan and both copy buttons by view id in onClick. The collapsed copy row is
 * wired through a touch listener chain instead of a plain click listener. scanResult is set only
 * when the extra is present, so the share and copy branches fall back to an "Error!" toast when it
 * is null. Analytics events are logged on open and for share, continue and copy.
 */
package com.melvarel.all.document.ui.activities.qr_code

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil

import app.ui.databinding.ResultScanBinding
import app.document.scan.listeners.ResultScanTouchListener as ScanDetailsClickListener
import app.intent.launch.EmailResultParser as EmailParser
import app.intent.launch.PhoneResultParser as PhoneParser
import app.intent.launch.SmsResultParser as SmsParser
import app.intent.launch.UrlResultParser as UrlParser
import app.intent.launch.WifiResultParser as WifiParser
import app.intent.launch.TextResultParser as TextParser
import app.qr.result.QrResultFactory as ScanParser
import app.qr.result.ScanResult

import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.LogEvents
import com.melvarel.ms.office.document.R

import app.ads.facebook.AppUtils as ViewUtils

import ads.ClickListener as ButtonTouchHandler
import app.ads.facebook.PressFeedbackListener as GestureHelper
import ui.TouchFeedbackListener as TouchListenerAdapter

import java.util.Locale

class ResultScanActivity: BaseActivity(), ButtonTouchHandler {

    /**
     * Bound in onCreate before any view is used; touching it earlier throws because it is
     * lateinit.
     */
    lateinit var mBinding: ResultScanBinding
    /**
     * Stays null when the intent lacks KEY_SCAN, which onClick checks before sharing or copying.
     */
    var scanResult: ScanResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent(LogEvents.QRCODE_RESULT_SUCCESS)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_result_scan)
        WindowInsetsControllerCompat(window, mBinding.root).isAppearanceLightStatusBars = true
        if (intent != null && intent.hasExtra("KEY_SCAN")) {
            // The cast accepts null, but the !! on the next line throws if the extra deserializes
            // to null.
            scanResult = intent.getSerializableExtra("KEY_SCAN") as ScanResult?
            val content = scanResult!!.content
            val scanParser: ScanParser = when {
                content.toLowerCase(Locale.ROOT).startsWith("mailto:") -> EmailParser()
                content.toLowerCase(Locale.ROOT).startsWith("matmsg:to:") -> EmailParser()
                content.toLowerCase(Locale.ROOT).startsWith("tel:") -> PhoneParser()
                content.toLowerCase(Locale.ROOT).startsWith("smsto:") -> SmsParser()
                content.toLowerCase(Locale.ROOT).startsWith("sms:") -> SmsParser()
                content.toLowerCase(Locale.ROOT).startsWith("facetime-audio:") -> SmsParser()
                content.toLowerCase(Locale.ROOT).startsWith("facetime:") -> SmsParser()
                content.toLowerCase(Locale.ROOT).startsWith("http://") -> UrlParser()
                content.toLowerCase(Locale.ROOT).startsWith("https://") -> UrlParser()
                content.toLowerCase(Locale.ROOT).startsWith("www.") -> UrlParser()
                content.toLowerCase(Locale.ROOT).startsWith("wifi:") -> WifiParser()
                else -> TextParser()
            }

            // The details!! below throws if decode returns null.
            val details = scanParser.decode(this, content)
            mBinding.tvResult.text = content
            mBinding.tvResultCollapse.text = content
            // The same thumbResId fills both the expanded and the collapsed type icon.
            ViewUtils.loadImage(this, mBinding.ivTypeScan, details!!.thumbResId)
            ViewUtils.loadImage(this, mBinding.ivTypeScanBottomCollapse, details.thumbResId)
            mBinding.tvTitle.text = details.type
            // The action button names what it does, e.g. "Call" for a phone number.
            mBinding.tvOpenIntentCollapse.text = details.textButton

            // Only the open-link row gets a listener built from the decoded details; the other
            // buttons share this activity's onClick.
            ViewUtils.setOnClickListener(mBinding.llOpenLink, ScanDetailsClickListener(details))
        }
        // Sizing and wiring run even without the extra, so the screen is laid out for an empty
        // result too.
        scaleViewByBase(mBinding.ivBackResult, 64)
        scaleViewByBase(mBinding.ivTypeScan, 64)
        scaleViewByBase(mBinding.ivTypeScanBottomCollapse, 64)
        scaleViewByBase(mBinding.ivCopyQr, 64)
        scaleViewByBase(mBinding.ivShareQr, 64)
        scaleViewByBase(mBinding.ivContinueScan, 64)
        ViewUtils.setOnClickListener(mBinding.ivBackResult, this)
        ViewUtils.setOnClickListener(mBinding.llShareUrlCollapse, this)
        ViewUtils.setOnClickListener(mBinding.llContinueScanCollapse, this)
        ViewUtils.setOnClickListener(mBinding.llCopyUrl, this)
        // The collapsed copy row is given this activity as handler through a touch listener, and
        // its id shares a branch with ll_copy_url in onClick.
        val buttonTouchHandler = GestureHelper(mBinding.llCopyUrlCollapse, this)
        mBinding.llCopyUrlCollapse.setOnTouchListener(TouchListenerAdapter(buttonTouchHandler))

    }

    /**
     * Dispatch is by view id, ids not listed do nothing, and the !! throws for a null view.
     */
    override fun onClick(view: View?, motionEvent: MotionEvent?) {
        // Copying the field into a local lets the null checks below smart-cast it.
        val scanResult = this.scanResult
        when (view!!.id) {
           R.id.iv_back_result -> {
                finish()
            }
           R.id.ll_share_url_collapse -> {
                // Any exception from building or launching the chooser is printed and swallowed,
                // and the share event is logged either way.
                try {
                    if (scanResult != null) {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, scanResult.content)
                        startActivity(Intent.createChooser(sendIntent, "Choose One"))
                    }else
                        ViewUtils.showToast("Error!")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                logEvent(LogEvents.QRCODE_FN_SHARE)
            }
            R.id.ll_continue_scan_collapse -> {
                finish()
                // The event is still logged because finish only schedules the close and does not
                // stop this method.
                logEvent(LogEvents.QRCODE_FN_CTR)
            }
            R.id.ll_copy_url, R.id.ll_copy_url_collapse -> {
                if (scanResult != null) {
                    val clipboard =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // KEY_COPY_LINK is only the clip's label, and the clipboard receives the raw
                    // scanned content.
                    val clip = ClipData.newPlainText("KEY_COPY_LINK", scanResult.content)
                    clipboard.setPrimaryClip(clip)
                    ViewUtils.showToast("Copied to clipboard!")
                }else
                    ViewUtils.showToast("Error!")
                // Copying logs QRCODE_FN_CTR, the same event as continue-scan, whether or not the
                // copy succeeded.
                logEvent(LogEvents.QRCODE_FN_CTR)
            }
        }
    }
}
