/*
 * Shows a PDF that arrives either through an ACTION_VIEW intent or as a URI extra sent with a
 * Document, once storage access is granted: all-files access on Android R and later,
 * WRITE_EXTERNAL_STORAGE before that. When access is missing, lastRequestCode records the pending
 * action, and onResume or onRequestPermissionsResult later resumes either loading or deleting.
 * openDocument loads the URI into pdfViewer, and onPageChanged keeps the page label current.
 * FavoriteViewModel holds the current Document and its favorite flag. onClick dispatches toolbar
 * touches, and results reach the caller through setResultChanged.
 */
package com.melvarel.all.document.ui.activities.document

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import app.data.store.ConsentListener
import app.ui.databinding.PdfViewerBinding
import app.print.uri.UriPrintAdapter as PdfPrintAdapter
import app.document.reader.PdfReaderFavoriteObserver as FavoriteObserver
import app.document.reader.PdfReaderHolder as OnLoadListener
import app.document.reader.PdfReaderAllFilesListener as PermissionRationaleDialog
import app.document.reader.PdfReaderFinishListener as PermissionRationaleHandler
import app.document.reader.PdfReaderDismissListener.instance as SettingsLauncher
import app.document.reader.PdfReaderAppSettingsListener as StoragePermissionDialog
import app.document.reader.clickDeleteCoroutine
import app.document.reader.getFileNameCoroutine
import app.dialog.DeleteFileDialog as DeleteDocumentDialog
import app.dialog.GoToPageDialog
import app.dialog.ImageViewDialog
import app.dialog.RemoveAdsDialog
import app.document.reader.PdfReaderPasswordErrorListener as PdfErrorListener
import file.util.TimeUnits
import app.ads.interstitial.AdManager
import app.document.fetch.FavoriteViewModel
import app.dialog.PasswordInputDialog
import app.document.reader.FinishActivityAction
import app.document.reader.PasswordEnteredHandler
import app.document.reader.clMain
import app.document.reader.currentDocument
import app.document.reader.layoutNavigationBottomPdf
import app.document.reader.layoutToolbar
import app.document.reader.llContainerAds
import app.document.reader.pdfViewer
import app.document.reader.rlContainerPdfViewer
import app.document.reader.tvPages
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity
import com.melvarel.ms.office.document.R
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import ads.ClickListener
import ui.Permissions as PermissionUtils
import ui.ShareHelper as ShareUtils
import app.ads.facebook.AppUtils as FunctionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream

class PdfReaderActivity : BaseActivity(), ClickListener, OnPageChangeListener, ImageViewDialog.DeleteListener {

    /**
     * Tag used only for the share log line.
     */
    private val TAG = "PdfReaderActivity"
    lateinit var binding: PdfViewerBinding
    /**
     * Set by openDocument; print, share and delete read it. It stays null until a document has
     * been opened.
     */
    var documentUri: Uri? = null
    /**
     * True when the document came from the EXTRA_URI_INTENT extra, false for ACTION_VIEW. It
     * decides whether closing shows an interstitial.
     */
    private var fromExternalUri = false

    /**
     * Only onActivityResult checks this code; a RESULT_OK under it closes the reader after a
     * deletion.
     */
    private val DELETE_REQUEST_CODE = 1002

    /**
     * Key under which the banner is loaded in onCreate and destroyed in onMessageEvent and
     * onDestroy, so all three calls must use this same value.
     */
    private val adUnitId = TimeUnits.generateFileName()


    /**
     * Leaves the reader; back press, the toolbar back icon and a finished delete all come here.
     */
    fun closeWithConfirm() {
        // An interstitial is shown only for ACTION_VIEW documents. Extra-URI documents finish at
        // once.
        if (!fromExternalUri) {
            AdManager.showInterstitial(this, object : ConsentListener {
                override fun onResult(hasRate: Boolean) {
                    // The open ad is added only when the callback reports true. finish runs in
                    // both cases, so the activity never stays open after the interstitial.
                    if (hasRate) {
                        showOpenAd()
                    }
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    /**
     * Index of the primary external files directory in the screenshot path choice.
     */
    private val DEFAULT_INT = 0

    companion object {
        /**
         * Request codes for the storage prompts. They are compared against lastRequestCode, so the
         * two values must stay distinct.
         */
        private var STORAGE_PERMISSION_REQUEST_CODE = 1003
        private var DELETE_PERMISSION_REQUEST_CODE = 2223
    }

    /**
     * Lazily created, so the first access must come after the activity is attached; onCreate's
     * observe call is that first access.
     */
    val viewModel by lazy { ViewModelProvider(this)[FavoriteViewModel::class.java] }


    /**
     * Resolves and loads the document. isFromIntentData true means the URI comes from the
     * EXTRA_URI_INTENT extra, false means intent.data from ACTION_VIEW.
     */
    private fun openDocument(it: Intent, isFromIntentData: Boolean) {
        fromExternalUri = isFromIntentData
        // Called on every open so that the tool icons also match when the load happens after
        // onCreate, such as after a permission grant.
        showDocumentTools(isFromIntentData)
        // The favorite button exists only when handleIntent stored a Document. ACTION_VIEW opens
        // have none, so the button is hidden.
        if (viewModel.currentDocument.value != null) {
            /* Hiện btn favo khi có data */
            val llFavorite = binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_favorite)
            showView(llFavorite)
            // Seeds isFavorite from the stored Document before refreshing, so the observer from
            // onCreate shows the icon state at once.
            viewModel.isFavorite.value = viewModel.currentDocument.value?.isFavorite
            viewModel.refreshDocument()
        } else {
            val llFavorite = binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_favorite)
            hideView(llFavorite)
        }
        documentUri = if (isFromIntentData) {
            it.getParcelableExtra("EXTRA_URI_INTENT")
        } else {
            it.data
        }

        // ACTION_VIEW URIs are taken as present. Only extra URIs are probed with a
        // content-resolver query, and a null cursor or zero rows counts as missing.
        var isUriPathExist = false
        if (documentUri != null) {
            if (isFromIntentData) {
                val documentCursor: Cursor? = contentResolver.query(documentUri!!, null, null, null, null)
                //Check if the file exist or not
                if ((documentCursor != null) && (documentCursor.count > 0)) {
                    isUriPathExist = true
                }
                // Closed on both outcomes; a null cursor is skipped by the safe call.
                documentCursor?.close()
            } else {
                isUriPathExist = true
            }
        }

        if (isUriPathExist) {
            // The file-name lookup runs on the IO dispatcher while the viewer starts loading in
            // parallel on the calling thread.
            lifecycleScope.launch(Dispatchers.IO) {
                getFileNameCoroutine()
            }
            // Page changes go to onPageChanged, pages fit the view width, and load errors go to
            // PdfErrorListener.
            binding.pdfViewer.fromUri(documentUri)
                .onLoad(OnLoadListener(this))
                .onPageChange(this)
                .pageFitPolicy(FitPolicy.WIDTH)
                .onError(PdfErrorListener(this, false))
                .load()
        } else {
            // A missing extra-URI file is dropped from the view model, and the caller is told the
            // data changed before the activity closes with an error toast.
            if (isFromIntentData) {
                viewModel.removeDocument()
                setResultChanged(isChange = true)
            }
            FunctionUtils.showToast(getString(R.string.txt_show_error))
            finish()
        }
    }

    /**
     * Routes by action: ACTION_VIEW opens intent.data, and any other action reads the Document and
     * URI extras. A null intent just finishes.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            val type = intent.type
            if (Intent.ACTION_VIEW == action) {
                openDocument(intent, false)
            } else {
                // Cast to a nullable Document, so a missing extra stores null. openDocument then
                // hides the favorite button.
                viewModel.currentDocument.value = (intent.getSerializableExtra("EXTRA_DOCUMENT_INTENT") as Document?)
                openDocument(intent, true)
            }
        } else {
            finish()
        }
    }


    override
    /**
     * Also called from onResume on pre-R devices, with empty arrays, after a return from settings.
     * That is why each branch rechecks the permission itself and never reads grantResults.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Recording the code here lets a later trip through settings resume the same action.
        lastRequestCode = requestCode
        if (requestCode == DELETE_PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                deleteDocument()
            } else {
                // If the system still allows a rationale, the request is repeated. Otherwise the
                // only way left is the settings dialog, whose button sets openedSettings for
                // onResume.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermissionWithRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, DELETE_PERMISSION_REQUEST_CODE, false)

                } else {
                    PermissionUtils.showGoToSettingsDialog(this, StoragePermissionDialog(this, this), SettingsLauncher, false)
                }
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // With storage access granted, loading restarts from the activity's current intent.
            if (PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleIntent(intent)
            } else {
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermissionWithRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST_CODE, false)

                } else {
                    PermissionUtils.showGoToSettingsDialog(this, StoragePermissionDialog(this, this), SettingsLauncher, false)
                }
            }
        }
    }



    /**
     * Deletion needs a non-null URI with a non-blank path. The actual delete runs only after the
     * user confirms in DeleteDocumentDialog, as a coroutine on the main dispatcher.
     */
    private fun deleteDocument() {
        if (documentUri != null && !FunctionUtils.isBlank(documentUri?.path)) {
            DeleteDocumentDialog(this) {
                logEvent(LogEvents.ACT_DOC_DELETE_DONE)
                lifecycleScope.launch(Dispatchers.Main) {
                    clickDeleteCoroutine()
                }
            }.show()
        } else {
            FunctionUtils.showToast(resources.getString(R.string.file_not_exist))
        }
    }

    /**
     * Only reached on R and later, where the all-files-access grant is made in system settings and
     * not through a runtime prompt.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun requestManageStoragePermission() {
        PermissionUtils.showGoToSettingsDialog(this, PermissionRationaleDialog(this), PermissionRationaleHandler(this), false)
    }

    /**
     * Always returns RESULT_OK; the boolean in EXTRA_DATA_CHANGE tells the caller whether anything
     * changed. Each call replaces the previous result intent.
     */
    private fun setResultChanged(isChange: Boolean) {
        val intent = Intent()
        intent.putExtra("EXTRA_DATA_CHANGE", isChange)
        setResult(Activity.RESULT_OK, intent)
    }


    /* Both bars are hidden in landscape */
    private fun toggleToolbarVisibility(isLandscape: Boolean) {
        // GONE rather than INVISIBLE, so in landscape the viewer takes the freed space.
        binding.layoutNavigationBottomPdf.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.layoutToolbar.visibility = if (isLandscape) View.GONE else View.VISIBLE
    }

    /**
     * Passes every toolbar and bottom-bar icon the same 64 by 64 base and the landscape flag. The
     * !! makes a missing id in either layout throw here.
     */
    private fun setToolbarIconsEnabled(isLandscape: Boolean) {
        /* toolbar */
        val inputWidth = 64
        val inputHeight = 64
        binding.layoutToolbar.findViewById<ImageView>(R.id.iv_back_toolbar_document)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutToolbar.findViewById<ImageView>(R.id.iv_print_toolbar)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        /* bottom navigation */
        binding.layoutNavigationBottomPdf.findViewById<ImageView>(R.id.iv_go_to_page)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutNavigationBottomPdf.findViewById<ImageView>(R.id.iv_snap_screen)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutNavigationBottomPdf.findViewById<ImageView>(R.id.iv_delete_document)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutNavigationBottomPdf.findViewById<ImageView>(R.id.iv_share_document)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
        binding.layoutNavigationBottomPdf.findViewById<ImageView>(R.id.iv_favorite)!!.scaleViewByBase(inputWidth, inputHeight, isLandscape)
    }

    /**
     * Receives touches from the listeners attached through FunctionUtils.setOnTouch in onCreate,
     * and dispatches on the view id.
     */
    override fun onClick(view: View?, motionEvent: MotionEvent) {
        when (view?.id) {
            R.id.iv_back_toolbar_document -> {
                closeWithConfirm()
            }
            R.id.iv_remove_ads_toolbar_document -> {
                logEvent(LogEvents.REMOVE_AD_IN_OPEN_DOC)
                val dialogDeleteForever = RemoveAdsDialog(this)
                dialogDeleteForever.listener = object : RemoveAdsDialog.RemoveAdsListener() {
                    override fun onRemoveAds() {
                        // Billing starts only after the user confirms in the remove-ads dialog.
                        initBilling()
                    }
                }
                dialogDeleteForever.show()
            }
            R.id.iv_print_toolbar -> {
                try {
                    val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
                    // A null documentUri throws inside the try, so the print job is skipped and
                    // the error is only printed.
                    val printAdapter = PdfPrintAdapter(this, documentUri!!)
                    printManager.print(
                        getString(R.string.app_name) + " Document",
                        printAdapter,
                        PrintAttributes.Builder().build()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            /* Document Tools */
            R.id.ll_go_to_page -> {
                logEvent(LogEvents.ACT_DOC_GOTO_PAGE)
                GoToPageDialog(this) { page ->
                    logEvent(LogEvents.ACT_DOC_GOTO_PAGE_DONE)
                    // The dialog gives a one-based page and jumpTo takes a zero-based index. With
                    // 10 pages, input 3 jumps to index 2 and input 11 shows the error toast.
                    if (page <= binding.pdfViewer.pageCount) {
                        binding.pdfViewer.jumpTo(page - 1, false)
                    } else {
                        FunctionUtils.showToast(resources.getString(R.string.input_page_error))
                    }
                }.show()
            }
            R.id.ll_snap_screen -> {
                logEvent(LogEvents.ACT_DOC_CAPTURE)
                try {
                    var imagePathTemp = ""
                    // Picks the first external files directory with a non-blank path, then the
                    // second, and falls back to internal filesDir when both are missing or blank.
                    val externalStorageDir = ContextCompat.getExternalFilesDirs(this, null)
                    val locationDir = if (externalStorageDir.isNotEmpty()) {
                        if (externalStorageDir[DEFAULT_INT] != null && !FunctionUtils.isBlank(externalStorageDir[DEFAULT_INT]!!.absolutePath)) {
                            externalStorageDir[DEFAULT_INT]
                        } else if (externalStorageDir.size > 1 && externalStorageDir[1] != null && !FunctionUtils.isBlank(externalStorageDir[1]!!.absolutePath)) {
                            externalStorageDir[1]
                        } else {
                            this.filesDir
                        }
                    } else {
                        this.filesDir
                    }
                    // A fixed file name, so each capture overwrites the previous temporary image.
                    imagePathTemp = "$locationDir/DocumentReader_Screenshot_Temp.jpg"
                    val rootView: RelativeLayout = binding.rlContainerPdfViewer
                    // Copies the drawing cache into its own bitmap before disabling the cache,
                    // since disabling it can release the cached bitmap.
                    rootView.isDrawingCacheEnabled = true;
                    val bitmap: Bitmap = Bitmap.createBitmap(rootView.drawingCache);
                    rootView.isDrawingCacheEnabled = false;
                    val file = File(imagePathTemp)
                    val out = FileOutputStream(file)
                    // JPEG at quality 100. The stream is flushed and closed before the file is
                    // handed on, so the next screen reads a complete image.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    out.close()

                    var intent = Intent(this, ScreenshotActivity::class.java)
                    // A content URI from the app's FileProvider (authority packageName plus
                    // ".provider") lets ScreenshotActivity read the file; the absolute path
                    // travels alongside it.
                    val URI = FileProvider.getUriForFile(this, packageName + ".provider", file)
                    intent.data = URI
                    intent.putExtra("PATH_FILE_SCREENSHOT_TEMP", file.absolutePath)
                    // Result code 1992 sends the outcome to the ImageViewDialog branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1992)
                } catch (e: Throwable) {
                   e.printStackTrace()
                }
            }
            R.id.ll_delete_document -> {
                logEvent(LogEvents.ACT_DOC_DELETE)
                // On R and later only the all-files-access grant is checked. Below R the runtime
                // permission is requested, and its answer arrives in onRequestPermissionsResult
                // under DELETE_PERMISSION_REQUEST_CODE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        deleteDocument()
                    } else {
                        requestManageStoragePermission()
                    }
                } else {
                    // Below Android R, use traditional permission request
                    if (PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        deleteDocument()
                    } else {
                        PermissionUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, DELETE_PERMISSION_REQUEST_CODE)
                    }
                }
            }
            R.id.ll_share_document -> {
                logEvent(LogEvents.ACT_DOC_SHARE)
                Log.i(TAG, "sharePdf: $documentUri")
                // Shares the document URI itself with the PDF MIME type, not a copy.
                ShareUtils.getInstance().shareUri(this, documentUri, "application/pdf")
            }
            R.id.ll_favorite -> {
                logEvent(LogEvents.ACT_DOC_FAVORITE)
                // The result is marked changed before toggling, so the caller refreshes even if
                // the toggle finishes after the activity closes.
                setResultChanged(true)
                viewModel.toggleFavorite()
            }
        }
    }

    /**
     * Path of the last screenshot returned by ScreenshotActivity. The ImageViewDialog callbacks
     * onConfirmDelete and onCancelDelete read it.
     */
    private var imagePath = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DELETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            FunctionUtils.showToast(getString(R.string.file_delete_success))
            setResultChanged(isChange = true)
            closeWithConfirm()
        }

        // Any result with data opens the preview, whatever the result code. The last argument
        // tells the dialog whether the device is in landscape.
        if (requestCode == 1992 && data != null) {
            imagePath = data.getStringExtra("KEY_VIEW_IMG").toString()
            val imgViewDialog: ImageViewDialog = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ImageViewDialog(this, imagePath, this, false)
            } else {
                ImageViewDialog(this, imagePath, this, true)
            }
            imgViewDialog.show()
        }
    }

    override fun onBackPressed() {
        closeWithConfirm()
    }

    /**
     * Only landscape and portrait are handled; any other orientation value leaves the bars as they
     * are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                toggleToolbarVisibility(true)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                toggleToolbarVisibility(false)
            }
        }
    }


    /**
     * Shows the current page number out of the total.
     * @param  page current page, zero based
     * @param  pageCount total pages
     **/
    @SuppressLint("SetTextI18n")
    override fun onPageChanged(page: Int, pageCount: Int) {
        // page is zero based, so page 0 of 12 shows "1 / 12".
        binding.tvPages.text = String.format("%s / %s", page + 1, pageCount)
    }


    /**
     * Delivered on the main thread and only while the activity is between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        /* Monitor the remove AD - banner Ad gone */
        if (event.messageCode == 3) {
            // Animates the layout change so the hidden toolbar icon and ad container collapse
            // smoothly.
            TransitionManager.beginDelayedTransition(binding.clMain, null)
            hideView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document))
            hideView(binding.llContainerAds)
            destroyBanner(adUnitId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so each start registers exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner even if the EventBus message already destroyed it.
        destroyBanner(adUnitId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything else here, because every later step reads views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_reader)
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        // Tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.isFavorite.observe(this, FavoriteObserver(this))
        // Created before any document loads, so the load error listener can show it if the PDF
        // needs a password.
        passwordDialog = PasswordInputDialog(this, PasswordEnteredHandler(this), FinishActivityAction(this))
        /* new request permission */
        // On R and above the gate is the all-files-access grant rather than the runtime
        // permission; lastRequestCode is set first so that onResume, after the settings screen,
        // knows to load the document and not delete it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                handleIntent(intent);
            } else {
                lastRequestCode = STORAGE_PERMISSION_REQUEST_CODE
                requestManageStoragePermission();
            }
        } else {
            if (PermissionUtils.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleIntent(intent)
            } else {
                // The answer arrives in onRequestPermissionsResult, which loads the document once
                // access is granted.
                PermissionUtils.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST_CODE)
            }
        }

        // Touches on all these views go to onClick, which dispatches on their ids.
        FunctionUtils.setOnTouch(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_back_toolbar_document), this)
        FunctionUtils.setOnTouch(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document), this)
        /* document tool monitor */
        FunctionUtils.setOnTouch(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_go_to_page), this)
        FunctionUtils.setOnTouch(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_snap_screen), this)
        FunctionUtils.setOnTouch(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_delete_document), this)
        FunctionUtils.setOnTouch(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_share_document), this)
        FunctionUtils.setOnTouch(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_favorite), this)
        FunctionUtils.setOnTouch(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_print_toolbar), this)
        // The remove-ads icon follows the purchase state here, but the fromExternalUri block below
        // can override it.
        if (isAdsRemoved()) {
            hideView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document))
        } else {
            showView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document))
        }
        logEvent(LogEvents.VIEW_DOCUMENT_PDF)
        // Reads the value openDocument just set. If the permission is still pending, it is false
        // here and the tools stay hidden until a later openDocument shows them.
        if (fromExternalUri) {
            if (!isAdsRemoved) showView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document))
            showView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_print_toolbar))
            showView(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_delete_document))
            showView(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_share_document))
        } else {
            hideView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document))
            hideView(binding.layoutToolbar.findViewById<ImageView>(R.id.iv_print_toolbar))
            hideView(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_delete_document))
            hideView(binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_share_document))
        }
        /* Keep icon Size */
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setToolbarIconsEnabled(false)
        } else {
            setToolbarIconsEnabled(true)
            toggleToolbarVisibility(true)
        }

        // Banner goes into llContainerAds under adUnitId; onMessageEvent and onDestroy release it.
        loadBanner(binding.llContainerAds, adUnitId)
    }

    /**
     * -1 until a permission request is made. On R and later, onResume treats any value other than
     * STORAGE_PERMISSION_REQUEST_CODE as a pending delete; before R, -1 matches neither branch of
     * onRequestPermissionsResult, so nothing happens.
     */
    private var lastRequestCode = -1

    /**
     * Print, share, delete and remove-ads are offered for documents opened from the app. Set again
     * each time a document opens, as that may be after onCreate when the permission came later.
     */
    private fun showDocumentTools(openedInApp: Boolean) {
        val state = if (openedInApp) View.VISIBLE else View.GONE
        // Remove-ads needs both an in-app open and ads not yet removed; the other three tools
        // follow openedInApp alone.
        binding.layoutToolbar.findViewById<ImageView>(R.id.iv_remove_ads_toolbar_document)!!.visibility = if (openedInApp && !isAdsRemoved) View.VISIBLE else View.GONE
        binding.layoutToolbar.findViewById<ImageView>(R.id.iv_print_toolbar)!!.visibility = state
        binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_delete_document)!!.visibility = state
        binding.layoutNavigationBottomPdf.findViewById<LinearLayout>(R.id.ll_share_document)!!.visibility = state
    }

    /* Set when the user is sent to the permission settings screen */
    val needsPermissionRecheck get() = openedSettings

    // Written by the permission dialogs' settings buttons; cleared in onResume once acted on
    @JvmField
    var openedSettings = false

    // Asks for the password of a protected PDF (shown by PdfReaderPasswordErrorListener)
    @JvmField
    var passwordDialog: PasswordInputDialog? = null

    // The result flag as the delete task sets it
    var isResultChanged = false
        /**
         * The JVM name updateResultChanged lets other callers reach this setter, which both stores
         * the flag and rewrites the activity result.
         */
        @JvmName("updateResultChanged") set(value) {
            field = value
            setResultChanged(value)
        }

    /**
     * A new intent reopens the document through the same routing as the first one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onResume() {
        super.onResume()
        // Acts only when openedSettings was set, and clears it first so that a later resume does
        // not repeat the action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The settings flag and lastRequestCode together decide whether returning from
            // settings reopens the document or retries the delete.
            if (needsPermissionRecheck) {
                openedSettings = false
                // Handle the result of the Manage All Files permission request
                if (lastRequestCode == STORAGE_PERMISSION_REQUEST_CODE) {
                    // If access is still denied, the settings dialog is shown again, so loading
                    // waits until the grant.
                    if (Environment.isExternalStorageManager()) {
                        handleIntent(intent) // Permission granted, proceed
                    } else {
                        requestManageStoragePermission()
                    }
                } else {
                    // Otherwise the pending action is deleting the document
                    if (Environment.isExternalStorageManager()) {
                        deleteDocument()
                    } else {
                        requestManageStoragePermission()
                    }
                }
            }
        } else {
            // For API < 30, handle traditional permission recheck
            if (needsPermissionRecheck) {
                openedSettings = false
                // Replays the stored request through the permission handler, which rechecks the
                // grant itself.
                onRequestPermissionsResult(lastRequestCode, emptyArray(), intArrayOf())
            }
        }
    }


    override fun onConfirmDelete() {
        // Shares the screenshot kept in imagePath.
        ShareUtils().shareImage(this, imagePath)
    }

    override fun onCancelDelete() {
        val url = imagePath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow a file:// URI to be handed to the external viewer
            try {
                // Invoked reflectively. If the lookup fails, the error is printed and the viewer
                // intent is still started with the file URI.
                StrictMode::class.java.getMethod("disableDeathOnFileUriExposure").invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A plain file URI with the generic image type, for any installed viewer to open.
        val uri = Uri.fromFile(File(url))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setDataAndType(uri, "image/*")
        startActivity(intent)
    }

}
