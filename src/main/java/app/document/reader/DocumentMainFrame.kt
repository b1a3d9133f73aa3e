/*
 * Implements the office library's IMainFrame callback for DocumentReaderActivity. It answers the
 * library's configuration queries with fixed values or activity state and ignores most of its UI
 * notifications. The library reads the thumbnail and write-log flags through getters backed by the
 * activity's pendingLoad and adsEnabled fields, and the matching setters write those same fields
 * back. When loading finishes, openFileFinish places the control's view in the document container
 * and logs the document type; dispose releases the sheet bar and main control.
 */
package app.document.reader

import android.app.Activity
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ads.facebook.AppUtils as FunctionUtils
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import com.melvarel.ms.office.document.R
import com.wxiwei.office.pg.control.Presentation
import com.wxiwei.office.res.ResKit
import com.wxiwei.office.ss.control.ExcelView
import com.wxiwei.office.system.ErrorUtil
import com.wxiwei.office.system.IMainFrame
import com.wxiwei.office.wp.control.Word
import java.io.File

class DocumentMainFrame(private val activity: DocumentReaderActivity) : IMainFrame {
    /**
     * Clears the sheet bar before disposing the main control, and nulls mainControl so later calls
     * on the frame see no control.
     */
    override fun dispose() {
        activity.sheetBar = null
        if (activity.mainControl != null) {
            activity.mainControl!!.dispose()
            activity.mainControl = null
        }
    }

    /**
     * Handles only the one action ID below and returns true for it even when focusing fails; every
     * other ID returns false and is left unhandled.
     */
    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        // sheet switch event: focus the sheet bar button of the given sheet index
        if (actionID == 1073741828) {
            try {
                // The cast fails for a non-Int payload; the exception is caught, printed and, when
                // a main control exists, written through its error kit.
                activity.sheetBar?.setFocusSheetButton(obj as Int)
            } catch (e: Exception) {
                e.printStackTrace()
                val errorKit: ErrorUtil? = activity.mainControl?.getSysKit()?.getErrorKit()
                errorKit?.writerLog(e)
            }
            return true
        }
        return false
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun getAppName(): kotlin.String? {
        return activity.resources.getString(R.string.app_name)
    }

    override fun changePage() {
    }

    override fun changeZoom() {
    }

    override fun completeLayout() {
    }

    override fun error(errorCode: Int) {
    }

    override fun fullScreen(fullscreen: Boolean) {
    }

    override fun getPageListViewMovingPosition(): Byte {
        return 0
    }

    override fun getLocalString(key: String?): String? {
        return ResKit.instance().getLocalString(key)
    }

    override fun getTXTDefaultEncode(): kotlin.String? {
        return "UTF-8"
    }

    /**
     * Picks the first external files directory with a non-blank path, then the second, and
     * otherwise falls back to internal filesDir; for example, if entry 0 is null and entry 1 has a
     * path, entry 1 is returned.
     */
    override fun getTemporaryDirectory(): File? {

        val externalStorageVolumes =
            ContextCompat.getExternalFilesDirs(activity, null)
        val primaryExternalStorage =
            if (externalStorageVolumes.isNotEmpty()) {
                if (externalStorageVolumes[0] != null && !FunctionUtils.isBlank(externalStorageVolumes[0]!!.absolutePath)) {
                    externalStorageVolumes[0]
                } else {
                    if (externalStorageVolumes.size > 1 && externalStorageVolumes[1] != null && !FunctionUtils.isBlank(
                            externalStorageVolumes[1]!!.absolutePath
                        )
                    ) externalStorageVolumes[1] else activity.filesDir
                }
            } else {
                activity.filesDir
            }
        return primaryExternalStorage
    }

    override fun getTopBarHeight(): Int {
        return 0
    }

    override fun getBottomBarHeight(): Int {
        // Reports the sheet bar's height as the bottom inset, or 0 when sheetBar is null, as after
        // dispose.
        return activity.sheetBar?.sheetbarHeight ?: 0
    }

    override fun getViewBackground(): Any? {
        return activity.placeholderColor
    }

    override fun getWordDefaultView(): Byte {
        return 0

    }

    override fun isChangePage(): Boolean {
        return true
    }

    override fun isDrawPageNumber(): Boolean {
        return true
    }

    override fun isIgnoreOriginalSize(): Boolean {
        return false
    }

    override fun isPopUpErrorDlg(): Boolean {
        return true
    }

    override fun isShowFindDlg(): Boolean {
        return true
    }

    override fun isShowPasswordDlg(): Boolean {
        return true
    }

    override fun isShowProgressBar(): Boolean {
        return true
    }

    override fun isShowTXTEncodeDlg(): Boolean {
        return true
    }

    override fun isShowZoomingMsg(): Boolean {
        return true
    }

    /**
     * The thumbnail flag is stored in the activity's pendingLoad field, which setThumbnail also
     * writes.
     */
    override fun isThumbnail(): Boolean {
        return activity.pendingLoad

    }

    override fun isTouchZoom(): Boolean {
        return true
    }

    override fun isWriteLog(): Boolean {
        // The write-log flag is stored in adsEnabled and written by setWriteLog.
        return activity.adsEnabled
    }

    override fun onEventMethod(view: View?, e1: MotionEvent?, e2: MotionEvent?, x: Float, y: Float, fromView: Byte): Boolean {
        return false
    }

    override fun openFileFinish() {
        // Removes any earlier view first, so repeated finish calls leave exactly one document view
        // in the container.
        activity.mBinding.documentContainer.removeAllViews()
        val mView = activity.mainControl?.view
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mView?.let {
            it.layoutParams = params
        }
        activity.mBinding.documentContainer.addView(mView)

        // Spreadsheet views hide the go-to-page control.
        if (mView != null && mView is ExcelView) {
            activity.hideView(activity.mBinding.layoutNavigationBottom.findViewById<LinearLayout>(R.id.ll_go_to_page))
        }

        // Logs one view event by view type; any view that is not Excel, Word or Presentation
        // counts as text.
        if (mView != null) {
            if (mView is ExcelView) {
                activity.logEvent(LogEvents.VIEW_DOCUMENT_EXCEL)
            } else if (mView is Word) {
                activity.logEvent(LogEvents.VIEW_DOCUMENT_WORD)
            } else if (mView is Presentation) {
                activity.logEvent(LogEvents.VIEW_DOCUMENT_PPT)
            } else {
                activity.logEvent(LogEvents.VIEW_DOCUMENT_TEXT)
            }

        }
        Log.e("mainframe", "openFileFinish: ")
    }

    override fun setFindBackForwardState(state: Boolean) {
    }

    override fun setIgnoreOriginalSize(ignore: Boolean) {
    }

    override fun setThumbnail(pendingSet: Boolean) {
        activity.pendingLoad = pendingSet

    }

    override fun setWriteLog(writable: Boolean) {
        activity.adsEnabled = writable

    }

    override fun showProgressBar(flag: Boolean) {
        // Delegates to the activity's window progress indicator.
        activity.setProgressBarIndeterminateVisibility(flag)
    }

    override fun updateToolsbarStatus() {
    }

    override fun updateViewImages(viewList: MutableList<Int?>?) {
    }

    override fun isZoomAfterLayoutForWord(): Boolean {
        return true
    }
}
