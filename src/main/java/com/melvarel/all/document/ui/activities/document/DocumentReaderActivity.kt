package com.melvarel.all.document.ui.activities.document

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ads.ClickListener
import app.ads.facebook.AppUtils
import app.ads.facebook.setPressFeedback
import app.ads.interstitial.AdManager
import app.data.store.ConsentListener
import app.dialog.DeleteFileDialog
import app.dialog.GoToPageDialog
import app.document.fetch.FavoriteViewModel
import app.document.reader.DocumentMainFrame
import app.document.reader.DocumentReaderAllFilesListener
import app.document.reader.DocumentReaderAppSettingsListener
import app.document.reader.DocumentReaderDismissListener
import app.document.reader.DocumentReaderFavoriteObserver
import app.document.reader.DocumentReaderFinishListener
import app.document.reader.deleteDialogCoroutine
import app.document.reader.fileNameCoroutine
import app.ui.databinding.DocumentLayoutBinding
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.LogEvents
import com.melvarel.ms.office.document.R
import com.wxiwei.office.ss.sheetbar.SheetBar
import com.wxiwei.office.system.MainControl
import file.util.TimeUnits
import file.util.UriPaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.Permissions
import java.io.File

/**
 * Shows a Word, Excel, PowerPoint or text document in the office reader's view, which
 * DocumentMainFrame puts into rl_container_document_reader once the file is open. Started from
 * the document lists with EXTRA_URI_INTENT (and EXTRA_DOCUMENT_INTENT), or by a VIEW intent.
 */
class DocumentReaderActivity : BaseActivity(), ClickListener {

    /**
     * Set in onCreate before anything reads it; handleIntent reaches its views.
     */
    lateinit var mBinding: DocumentLayoutBinding
    var documentUri: Uri? = null
    val viewModel by lazy { ViewModelProvider(this)[FavoriteViewModel::class.java] }

    /**
     * Built with the activity. It is disposed before each new open and again in onDestroy.
     */
    private val frame = DocumentMainFrame(this)
    var mainControl: MainControl? = null
    var sheetBar: SheetBar? = null

    // What the office view draws behind the pages (DocumentMainFrame.getViewBackground)
    val placeholderColor: Any? = android.graphics.Color.WHITE

    // The office reader's thumbnail and write-log flags, kept here for DocumentMainFrame
    var pendingLoad = false
    var adsEnabled = false

    // Set by the permission dialogs' settings buttons; onResume checks again once it is back
    @JvmField
    var openedSettings = false

    // Opened from the app's lists (extras) rather than by a VIEW intent
    private var openedInApp = false
    /**
     * Stays -1 until a permission result arrives. checkStoragePermission ignores every code but
     * STORAGE_PERMISSION_REQUEST_CODE, so an onResume before any result does nothing below R.
     */
    private var lastRequestCode = -1
    /**
     * A fresh key for each activity instance. The banner loaded in onCreate is destroyed under the
     * same key in onDestroy.
     */
    private val adKey = TimeUnits.generateFileName()

    // Tells the list that started the reader that its data changed (delete, favorite)
    var resultChanged = false
        set(value) {
            // Each assignment replaces the whole result. It is always RESULT_OK, and the value
            // travels in the extra.
            field = value
            val intent = Intent()
            intent.putExtra("EXTRA_DATA_CHANGE", value)
            setResult(Activity.RESULT_OK, intent)
        }

    /**
     * A VIEW open shows an interstitial first; an open from the lists closes at once, and the
     * list's screen then offers the rating.
     */
    fun exitActivity() {
        if (!openedInApp) {
            // finish runs whether or not the ad was accepted. Only the open ad depends on the
            // answer.
            AdManager.showInterstitial(this, object : ConsentListener {
                override fun onResult(accepted: Boolean) {
                    if (accepted) {
                        showOpenAd()
                    }
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the permission checks below, because handleIntent hides
        // and shows its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_document_reader)
        viewModel.isFavorite.observe(this, DocumentReaderFavoriteObserver(this))
        mBinding.dividerBottom.findViewById<ImageView>(R.id.iv_back_toolbar_document)!!.setPressFeedback(this)
        mBinding.dividerTop.findViewById<LinearLayout>(R.id.ll_go_to_page)!!.setPressFeedback(this)
        mBinding.dividerTop.findViewById<LinearLayout>(R.id.ll_favorite)!!.setPressFeedback(this)
        mBinding.dividerTop.findViewById<LinearLayout>(R.id.ll_delete_document)!!.setPressFeedback(this)
        // From R on, reading by path needs all-files access; below R it needs
        // WRITE_EXTERNAL_STORAGE. Without access the document is opened later, from onResume or
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                handleIntent(intent)
            } else {
                lastRequestCode = STORAGE_PERMISSION_REQUEST_CODE
                requestManageStoragePermission()
            }
        } else {
            if (Permissions.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleIntent(intent)
            } else {
                Permissions.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST_CODE)
            }
        }
        // The banner loads whatever the permission outcome.
        loadBanner(mBinding.adsContainer, adKey)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later permission checks call handleIntent(intent), so the new intent must replace the
        // old one first.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // Any action other than VIEW, including none at all, counts as an open from the lists.
        openedInApp = Intent.ACTION_VIEW != intent.action
        if (openedInApp) {
            viewModel.selectedDocument.value = intent.getSerializableExtra("EXTRA_DOCUMENT_INTENT") as Document?
            documentUri = intent.getParcelableExtra("EXTRA_URI_INTENT")
        } else {
            documentUri = intent.data
        }
        // Delete is offered for documents opened from the lists, as in the PDF reader
        mBinding.dividerTop.findViewById<LinearLayout>(R.id.ll_delete_document)!!.visibility =
            if (openedInApp) View.VISIBLE else View.GONE
        // The favorite button is there only for a document passed from the lists
        val llFavorite = mBinding.dividerTop.findViewById<LinearLayout>(R.id.ll_favorite)!!
        val document = viewModel.selectedDocument.value
        if (document != null) {
            llFavorite.showView()
            viewModel.isFavorite.value = document.isFavorite
            viewModel.refreshDocument()
        } else {
            llFavorite.hideView()
        }

        val uri = documentUri
        // Only a uri from the lists is queried. A null or empty cursor means the file is gone, so
        // its entry is dropped and the list is told. A VIEW uri is checked only for null.
        var exists = uri != null
        if (uri != null && openedInApp) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            exists = cursor != null && cursor.count > 0
            cursor?.close()
        }
        if (uri == null || !exists) {
            if (openedInApp) {
                viewModel.removeDocument()
                resultChanged = true
            }
            AppUtils.showToast(getString(R.string.txt_show_error))
            finish()
            return
        }

        // The name is loaded separately from the opening, so neither waits for the other.
        lifecycleScope.launch(Dispatchers.IO) {
            fileNameCoroutine()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // documentPath may copy the whole file, so it runs on IO. The reader itself is created
            // on Main.
            val path = documentPath(uri)
            withContext(Dispatchers.Main) {
                if (path != null) {
                    // A reopen after onNewIntent or a permission grant first releases the previous
                    // document.
                    frame.dispose()
                    mainControl = MainControl(frame)
                    mainControl!!.openFile(path)
                } else {
                    AppUtils.showToast(getString(R.string.txt_show_error))
                    finish()
                }
            }
        }
    }

    /**
     * The office reader opens files by path and tells their kind by the extension. A uri with no
     * readable file behind it is copied into the temporary directory under its display name.
     */
    private fun documentPath(uri: Uri): String? {
        // Any exception counts as having no path and falls through to the copy.
        val path = try {
            UriPaths.getPath(this, uri)
        } catch (e: Exception) {
            null
        }
        // An existing path that cannot be read is also copied.
        if (path != null && File(path).canRead()) {
            return path
        }
        var name: String? = null
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(0)
            }
        }
        // The display name comes first, then the uri's last segment. With neither, null leads to
        // the error toast and finish.
        val fileName = name ?: uri.lastPathSegment ?: return null
        // Only the last name component is kept, so "a/b.docx" becomes "b.docx" inside the
        // temporary directory. A later copy with the same name overwrites it.
        val copy = File(frame.temporaryDirectory, File(fileName).name)
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.absolutePath
    }

    override fun onClick(view: View?, motionEvent: MotionEvent) {
        when (view?.id) {
            R.id.iv_back_toolbar_document -> exitActivity()
            R.id.ll_go_to_page -> {
                logEvent(LogEvents.ACT_DOC_GOTO_PAGE)
                GoToPageDialog(this) { page ->
                    logEvent(LogEvents.ACT_DOC_GOTO_PAGE_DONE)
                    // One-based, as in the PDF reader; a page beyond the document is refused
                    val control = mainControl ?: return@GoToPageDialog
                    // Example: page 3 becomes showPage(2).
                    if (page <= control.pageCount) {
                        control.showPage(page - 1)
                    } else {
                        AppUtils.showToast(getString(R.string.input_page_error))
                    }
                }.show()
            }
            R.id.ll_favorite -> {
                logEvent(LogEvents.ACT_DOC_FAVORITE)
                // Set before the toggle, so the list reloads even if the reader closes right
                // after.
                resultChanged = true
                viewModel.toggleFavorite()
            }
            R.id.ll_delete_document -> {
                logEvent(LogEvents.ACT_DOC_DELETE)
                // Opening the document took the same storage access that deleting it needs
                DeleteFileDialog(this) {
                    logEvent(LogEvents.ACT_DOC_DELETE_DONE)
                    lifecycleScope.launch { deleteDialogCoroutine() }
                }.show()
            }
        }
    }

    override fun onBackPressed() {
        exitActivity()
    }

    private fun requestManageStoragePermission() {
        // The finish listener closes the reader if all-files access is refused.
        Permissions.showPermissionDeniedRemember(this, DocumentReaderAllFilesListener(this), DocumentReaderFinishListener(this), false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Kept so onResume can repeat the check after a return from settings.
        lastRequestCode = requestCode
        checkStoragePermission(requestCode)
    }

    /**
     * Below R: opens the document once storage may be read, asks again while the system still
     * allows it, and otherwise offers the app's settings.
     */
    private fun checkStoragePermission(requestCode: Int) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (Permissions.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleIntent(intent)
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Permissions.showPermissionDenied(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST_CODE, false)
            } else {
                Permissions.showPermissionDeniedRemember(this, DocumentReaderAppSettingsListener(this, this), DocumentReaderDismissListener.instance, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared first, so a later resume does not run the check again.
        if (openedSettings) {
            openedSettings = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    handleIntent(intent)
                } else {
                    requestManageStoragePermission()
                }
            } else {
                checkStoragePermission(lastRequestCode)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is released here, and the banner under the key it was loaded with.
        frame.dispose()
        destroyBanner(adKey)
    }

    companion object {
        /**
         * The same code is used for the request and for the result check.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1003
    }
}
