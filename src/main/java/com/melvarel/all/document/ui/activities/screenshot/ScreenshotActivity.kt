/*
 * Lets the user crop a captured screen image, then save the crop, share the current image or open
 * a delete confirmation. onCreate reads the capture path from the launching intent, loads it into
 * the crop view and stores it in savedImagePath. "Done" asks the crop view for an asynchronous
 * crop, and onGetCroppedImageComplete writes it as a JPEG, returns its path as the activity result
 * and finishes. Delete and save first check storage access: all-files access through a settings
 * dialog on R and later, and the WRITE_EXTERNAL_STORAGE runtime request on older versions, with
 * results routed by request code. onResume repeats these checks while awaitingSettingsResult is
 * set.
 */
package com.melvarel.all.document.ui.activities.screenshot

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.LogEvents
import com.melvarel.ms.office.document.R
import com.libs.crop.CropImageView
import common.ext.isEmptyText
import common.ext.listener
import common.ext.utilSave
import app.ads2.DocumentConstants
import app.ui.databinding.BaseCropBinding as ActivityScreenshotBinding
import app.screenshot.dialog.FinishActivityAction as DeleteScreenshotAction
import app.screenshot.dialog.NoOpClickListener as DismissSettingsAction
import app.screenshot.dialog.AppSettingsListener as OpenAppSettingsAction
import app.screenshot.dialog.AllFilesAccessListener as OpenStorageAccessAction
import app.screenshot.dialog.FinishDialogListener as StorageAccessCancelAction
import app.dialog.CancelDialog as ConfirmDialog
import ads.ClickListener as OnViewClickListener
import ui.Permissions as PermissionUtils
import ui.ShareHelper as ShareUtils
import ui.Logger.error as loge
import java.io.File
import java.io.FileOutputStream

/**
 * Registered for both crop view callbacks in onCreate and unregistered in onDestroy, so a crop
 * that finishes after destruction does not call back into a dead activity.
 */
class ScreenshotActivity : BaseActivity() , OnViewClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnGetCroppedImageCompleteListener {

    lateinit var mBinding: ActivityScreenshotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_screenshot)
        // Light status bar appearance draws dark status icons over the light layout.
        WindowInsetsControllerCompat(window, mBinding.root).isAppearanceLightStatusBars = true

        mBinding.cropImageView.setOnSetImageUriCompleteListener(this)
        mBinding.cropImageView.setOnGetCroppedImageCompleteListener(this)
        intent?.let {
            // Without the capture path there is nothing to crop, so the else branch finishes at
            // once.
            if (intent.hasExtra("PATH_FILE_SCREENSHOT_TEMP")) {
                val extraData = intent.getStringExtra("PATH_FILE_SCREENSHOT_TEMP")

                val fileUri: Uri = Uri.fromFile(File(extraData!!))
                savedImagePath = extraData
                // Loading is asynchronous; success or failure arrives in onSetImageUriComplete.
                mBinding.cropImageView.setImageUriAsync(fileUri)

                // Free-form rectangle crop with guidelines shown only while touching, no auto zoom
                // and at most 4x manual zoom.
                mBinding.cropImageView.apply {
                    setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    setCropShape(CropImageView.CropShape.RECTANGLE)
                    setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                    setFixedAspectRatio(false)
                    setShowCropOverlay(true)
                    setShowProgressBar(true)
                    setAutoZoomEnabled(false)
                    setMaxZoom(4)
                }

            } else {
                finish()
            }
        }
        // Built once here and shown either from the delete click or after the delete permission is
        // granted.
        confirmDialog = ConfirmDialog(
            this, DeleteScreenshotAction(
                this
        ))

        mBinding.ivShareScreenshot.rectTouchArea(64)
        mBinding.ivDeleteScreenshot.rectTouchArea(64)

        mBinding.ivDeleteScreenshot.listener(this@ScreenshotActivity)
        mBinding.ivShareScreenshot.listener(this@ScreenshotActivity)
        mBinding.tvDoneScreenshot.listener(this@ScreenshotActivity)

    }

    var confirmDialog: ConfirmDialog? = null

    override fun onDestroy() {
        mBinding.cropImageView.setOnSetImageUriCompleteListener(null)
        mBinding.cropImageView.setOnGetCroppedImageCompleteListener(null)
        super.onDestroy()
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.iv_delete_screenshot -> {
                // Delete needs write permission first; otherwise the request uses
                // deletePermissionRequest, and onRequestPermissionsResult shows the dialog once it
                // is granted.
                if (PermissionUtils.isGranted(this, WRITE_EXTERNAL_STORAGE)) {
                    confirmDialog?.show()
                }
                else {
                    PermissionUtils.request(this, WRITE_EXTERNAL_STORAGE, deletePermissionRequest)
                }
            }

            R.id.tv_done_screenshot -> {
                logEvent(LogEvents.ACT_DOC_CAPTURE_DONE)

                // On R and later, saving depends on all-files access rather than a runtime
                // permission, so the user is sent to settings instead of a permission prompt.
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        cropAndSave()
                    } else {
                        PermissionUtils.showSettingsDialog(
                            this,
                            OpenStorageAccessAction(this),
                            StorageAccessCancelAction(this),
                            false
                        )
                    }
                } else {
                    if (PermissionUtils.isGranted(this, WRITE_EXTERNAL_STORAGE)) {
                        cropAndSave()
                    } else {
                        // The Done path uses sharePermissionRequest, so a grant for this code
                        // leads to cropAndSave.
                        PermissionUtils.request(this, WRITE_EXTERNAL_STORAGE, sharePermissionRequest)
                    }
                }


            }

            R.id.iv_share_screenshot -> {
                // savedImagePath is the capture until a crop is saved, so sharing sends the image
                // the screen shows.
                if (!savedImagePath.isEmptyText()) {
                    ShareUtils().shareImage(this@ScreenshotActivity, savedImagePath)
                }
            }
        }
    }


    /**
     * Empty until onCreate sets it from the intent; sharing is skipped while it is empty.
     */
    var savedImagePath = ""

    /**
     * Only starts the crop; the file is written later in onGetCroppedImageComplete.
     */
    fun cropAndSave() {
        mBinding.cropImageView.getCroppedImageAsync()
    }

    override fun onSetImageUriComplete(view: CropImageView?, uri: Uri?, error: Exception?) {
        // A load failure is only logged; the activity stays open with an empty crop view.
        if (error != null) {
            loge("Failed to downloadFrameFromURL image by URI error = $error")
        }
    }

    override fun onGetCroppedImageComplete(view: CropImageView?, bitmap: Bitmap?, error: Exception?) {
        when {
            error != null -> {
                loge("Failed to crop image error + $error")
            }

            else -> {
                Log.e("devlog", "onGetCroppedImageComplete: ")
                try {
                    // Trimming the trailing slash avoids a double slash, so "docs/" and "docs"
                    // both give "docs/Screenshot_<millis>.jpg".
                    val saveFolder = DocumentConstants.documentDir.trimEnd('/')
                    // mkdirs returns false when the folder already exists, and that result is
                    // ignored.
                    File(saveFolder).mkdirs()
                    savedImagePath = "${saveFolder}/Screenshot_${System.currentTimeMillis()}.jpg"
                    val file = File(savedImagePath)
                    val outputStream = FileOutputStream(file)
                    // use closes the stream even if compress throws; quality 100 is the highest
                    // JPEG setting.
                    outputStream.use {
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                    }
                    utilSave(this@ScreenshotActivity, savedImagePath)
                    val resultIntent = Intent()
                    resultIntent.putExtra("KEY_VIEW_IMG", savedImagePath)
                    // The caller reads the saved file path from KEY_VIEW_IMG.
                    setResult(RESULT_OK, resultIntent)
                    finish()

                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
    }

    /**
     * Separate request codes tell onRequestPermissionsResult whether to continue with delete or
     * with save.
     */
    val deletePermissionRequest: Int = 2225
    val sharePermissionRequest: Int = 2226
    /**
     * Holds the last code seen by onRequestPermissionsResult, so onResume can replay it; -1
     * matches neither branch.
     */
    var lastRequestCode = -1

    /**
     * Exposed as a plain field so Java code can set it directly.
     */
    @JvmField
    var awaitingSettingsResult = false

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()

        if (SDK_INT >= Build.VERSION_CODES.R) {
            if (awaitingSettingsResult) {
                // Returning from settings without access granted shows the settings dialog again;
                // nothing happens when access is now granted.
                if (!Environment.isExternalStorageManager()) {
                    PermissionUtils.showSettingsDialog(
                        this,
                        OpenStorageAccessAction(this),
                        StorageAccessCancelAction(this),
                        false
                    )
                }
            }

        } else {
            if (awaitingSettingsResult) {
                // The arrays are empty because the handler rechecks the permission through
                // isGranted instead of reading grantResults.
                onRequestPermissionsResult(lastRequestCode, emptyArray(), intArrayOf())
            }
        }

    }

    /**
     * For both codes: granted continues the action; a denial that still allows a rationale asks
     * again; otherwise, as after a permanent denial, the app settings dialog is offered.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        lastRequestCode = requestCode
        if (requestCode == deletePermissionRequest) {
            if (PermissionUtils.isGranted(this, WRITE_EXTERNAL_STORAGE)) {
                confirmDialog?.show()
            } else if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestAgain(
                    this,
                    WRITE_EXTERNAL_STORAGE,
                    deletePermissionRequest,
                    false
                )
            } else {
                PermissionUtils.showSettingsDialog(
                    this,
                    OpenAppSettingsAction(this, this),
                    DismissSettingsAction.INSTANCE,
                    false
                )
            }

        } else if (requestCode == sharePermissionRequest) {
            if (PermissionUtils.isGranted(this, WRITE_EXTERNAL_STORAGE)) {
                cropAndSave()
            } else if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestAgain(
                    this,
                    WRITE_EXTERNAL_STORAGE,
                    sharePermissionRequest,
                    false
                )
            } else {
                PermissionUtils.showSettingsDialog(
                    this,
                    OpenAppSettingsAction(this, this),
                    DismissSettingsAction.INSTANCE,
                    false
                )
            }

        }
    }


    companion object {
        const val defaultPosition = 0

    }

}
