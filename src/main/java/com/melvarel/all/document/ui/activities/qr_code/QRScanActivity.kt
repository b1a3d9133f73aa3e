/*
 * Runs a camera QR and barcode scanner screen, and also decodes codes from an image picked from
 * the gallery, sending any non-empty text to ResultScanActivity inside a ScanResult. Camera frames
 * arrive through handleResult and gallery images through onActivityResult and decodeQrCode, and
 * both paths end in handleScanResult, which shows an error toast for empty or null text. The
 * camera starts in every onResume and stops in onPause and onDestroy, so it only runs while the
 * screen is in front. Camera permission is requested in onCreate when missing. After a permanent
 * denial the user is sent to app settings, and the check is replayed on return through
 * permissionPending and lastRequestCode.
 */
package com.melvarel.all.document.ui.activities.qr_code

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import app.data.store.ConsentListener as PermissionCallback
import app.ui.databinding.QrScannerBinding as ActivityQrScanBinding
import app.ads.interstitial.AdManager
import app.barcode.scan.BarcodeScanView
import app.qr.result.ScanResult
import com.google.zxing.common.HybridBinarizer
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.ms.office.document.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import ui.Permissions as PermissionHelper
import ads.ClickListener as ViewTouchCallback
import utils.common.isEmptyText
import utils.common.setTouchCallback
import utils.common.showToast
import java.util.Locale

/**
 * Implements ViewTouchCallback to receive taps and ResultHandler so the scanner view can deliver
 * decoded results.
 */
class QRScanActivity : BaseActivity(), ViewTouchCallback, ZXingScannerView.ResultHandler {
    lateinit var  binding: ActivityQrScanBinding
    /**
     * Set only when the user opens app settings from the denied dialog; onResume reads it to
     * replay the permission check.
     */
    var permissionPending = false
    /**
     * Mirrors the torch state so the flash button toggles between on and off and swaps its icon to
     * match.
     */
    var flashOn = false
    /**
     * Request code for the gallery chooser; onActivityResult only acts on results that carry this
     * code, RESULT_OK and non-null data.
     */
    val pickImageRequestCode = 3
    /**
     * Request code passed with each camera permission request; onRequestPermissionsResult ignores
     * any other code.
     */
    val cameraRequestCode = 3333
    /**
     * Starts at -1 and is set on each permission callback. Because permissionPending is only set
     * inside that callback, this holds the camera code by the time onResume replays it.
     */
    var lastRequestCode = -1

    /**
     * Wires the back, flash and scan-photo views to onClick through this activity's touch
     * callback.
     */
    fun initViews() {
        resizeView(binding.ivBackQr, 64)
        resizeView(binding.ivFlashQr, 64)
        binding.ivBackQr.setTouchCallback(this)
        binding.ivFlashQr.setTouchCallback(this)
        binding.rlScanPhoto.setTouchCallback(this)
    }

    /**
     * Rejects empty or null text with a toast, classifies the text by a case-insensitive prefix,
     * then opens ResultScanActivity with the content under the KEY_SCAN extra.
     */
    fun handleScanResult(str: String?) {
        if (str.isEmptyText()) {
            showToast(getString(R.string.qr_error))
            return
        }
        val scanResult = ScanResult()
        scanResult.content = str!!
        // The detected type is worked out here but not stored on the result.
        val scanType: String
        val lowerCase = str.lowercase(Locale.ROOT)
        if (lowerCase.startsWith("mailto:")) {
            scanType = "mailto:"
        } else if (lowerCase.startsWith("matmsg:to:")) {
            scanType = "matmsg:to:"
        } else if (lowerCase.startsWith("tel:")) {
            scanType = "tel:"
        } else if (lowerCase.startsWith("MECARD".lowercase(Locale.ROOT))) {
            scanType = "MECARD"
        } else if (lowerCase.startsWith("BIZCARD".lowercase(Locale.ROOT))) {
            scanType = "BIZCARD"
        } else if (lowerCase.startsWith("BEGIN:VCARD".lowercase(Locale.ROOT))) {
            scanType = "BEGIN:VCARD"
        } else if (lowerCase.startsWith("facetime-audio:")) {
            scanType = "facetime-audio:"
        } else if (lowerCase.startsWith("facetime:")) {
            scanType = "facetime:"
        } else if (lowerCase.startsWith("smsto:")) {
            scanType = "smsto:"
        } else if (lowerCase.startsWith("sms:")) {
            scanType = "smsto:"
        } else if (lowerCase.startsWith("https://maps.google.com/")) {
            scanType = "https://maps.google.com/"
        } else if (lowerCase.startsWith("geo:")) {
            scanType = "https://maps.google.com/"
        } else if (lowerCase.startsWith("https://www.google.com/maps/")) {
            scanType = "https://maps.google.com/"
        } else if (lowerCase.startsWith("https://google.com/maps/")) {
            scanType = "https://maps.google.com/"
        } else if (lowerCase.startsWith("https://play.google.com/store/")) {
            scanType = "https://play.google.com/store/"
        } else if (lowerCase.startsWith("market://details")) {
            scanType = "https://play.google.com/store/"
        } else if (lowerCase.startsWith("https://itunes.apple.com/us/app/")) {
            scanType = "https://itunes.apple.com/us/app/"
        } else if (lowerCase.startsWith("https://geo.itunes.apple.com/us/book/")) {
            scanType = "https://geo.itunes.apple.com/us/book/"
        } else if (lowerCase.startsWith("https://geo.itunes.apple.com/us/album/")) {
            scanType = "https://geo.itunes.apple.com/us/album/"
        } else if (lowerCase.startsWith("https://www.youtube.com/")) {
            scanType = "https://www.youtube.com/"
        } else if (lowerCase.startsWith("https://youtu.be/")) {
            scanType = "https://www.youtube.com/"
        } else if (lowerCase.startsWith("https://youtube.com/")) {
            scanType = "https://www.youtube.com/"
        } else if (lowerCase.startsWith("https://www.facebook.com/")) {
            scanType = "https://www.facebook.com/"
        } else if (lowerCase.startsWith("https://fb.com")) {
            scanType = "https://www.facebook.com/"
        } else if (lowerCase.startsWith("https://m.facebook.com")) {
            scanType = "https://www.facebook.com/"
        } else if (lowerCase.startsWith("https://facebook.com/")) {
            scanType = "https://www.facebook.com/"
        } else if (lowerCase.startsWith("https://www.fb.com")) {
            scanType = "https://www.facebook.com/"
        } else if (lowerCase.startsWith("https://twitter.com/")) {
            scanType = "https://twitter.com/"
        } else if (lowerCase.startsWith("https://www.twitter.com/")) {
            scanType = "https://twitter.com/"
        } else if (lowerCase.startsWith("https://www.instagram.com/")) {
            scanType = "https://www.instagram.com/"
        } else if (lowerCase.startsWith("https://instagram.com/")) {
            scanType = "https://www.instagram.com/"
        } else if (lowerCase.startsWith("http://") || lowerCase.startsWith("https://") || lowerCase.startsWith(
                "www."
            )
        ) {
            scanType = "http://"
        } else {
            scanType = "KEY_TYPE_TEXT"
        }
        val intent = Intent(this, ResultScanActivity::class.java)
        intent.putExtra("KEY_SCAN", scanResult)
        startActivity(intent)
    }

    /**
     * Copies the bitmap's ARGB pixels into an array, wraps them as a luminance source, binarizes
     * them with HybridBinarizer and asks ZXing's multi-format reader to decode. Returns null when
     * nothing is found or decoding throws.
     */
    fun decodeQrCode(bitmap: Bitmap): String? {
        return try {
            // The array holds one int per pixel, so a 1000x800 image needs 800,000 ints; large
            // images are costly.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            val qrReader = MultiFormatReader().apply {
                // With no hints, the reader tries every format it supports.
                setHints(null)
            }
            return qrReader.decodeWithState(binaryBitmap).text
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Dispatches taps by view id; ids not listed are ignored.
     */
    override fun onClick(view: View?, event: MotionEvent?) {
        when (view?.id) {
            R.id.iv_back_qr -> {
                onBackPressed()
            }
            R.id.iv_flash_qr -> {
                if (flashOn) {
                    flashOn = false
                    binding.ivFlashQr.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off))
                    binding.scannerView.setFlash(false)
                } else {
                    flashOn = true
                    binding.ivFlashQr.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on))
                    binding.scannerView.setFlash(true)
                }
            }
            R.id.rl_scan_photo -> {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = "android.intent.action.GET_CONTENT"
                // The chosen image comes back in onActivityResult under pickImageRequestCode.
                startActivityForResult(Intent.createChooser(intent, "Chose One !"), pickImageRequestCode)
            }
        }
    }

    /**
     * Registers this activity as the result handler before opening the camera, then enables all
     * formats and autofocus. Failures are only logged, leaving the preview without a camera.
     */
    fun startCamera() {
        try {
            binding.scannerView.setResultHandler(this)
            binding.scannerView.startCamera()
            binding.scannerView.setFormats(BarcodeScanView.ALL_FORMATS)
            binding.scannerView.setAutoFocus(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the scanner view with a decoded frame; null text shows the error toast instead.
     */
    override fun handleResult(rawResult: Result?) {
        val str = rawResult!!.text
        if (str != null) {
            handleScanResult(str)
        } else {
            showToast(getString(R.string.qr_error))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through with no action.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Loading the full-size image may run out of memory, which is why OutOfMemoryError
                // is caught separately below.
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.data)
                val decodeQrCode = decodeQrCode(bitmap)
                // If nothing is decoded, the !! throws, and the Exception branch below turns that
                // into the error toast through handleScanResult(null).
                handleScanResult(decodeQrCode!!)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                handleScanResult(null)
            } catch (e2: Exception) {
                e2.printStackTrace()
                handleScanResult(null)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onBackPressed() {
        // finish runs whatever the value of confirmed is; the extra open ad only shows when
        // confirmed is true.
        AdManager.showInterstitial(this, object : PermissionCallback {
            override fun onResult(confirmed: Boolean) {
                if (confirmed) {
                    this@QRScanActivity.showOpenAd()
                }
                this@QRScanActivity.finish()
            }
        })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qr_scan)
        // Uses dark status bar icons, suited to a light background.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        initViews()
        if (PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
            // onResume, which follows at once, starts the camera; starting it here as well would
            // open it twice and lose the first handle.
            return
        }
        // The answer arrives in onRequestPermissionsResult. Meanwhile onResume still calls
        // startCamera, and any failure there is caught and logged.
        PermissionHelper.requestPermission(this, "android.permission.CAMERA", cameraRequestCode)
    }

    override fun onDestroy() {
        try {
            // Autofocus is turned off before the camera stops; a second stop after onPause stays
            // inside the try, so errors are only logged.
            binding.scannerView.setAutoFocus(false)
            binding.scannerView.stopCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Releases the camera whenever the screen leaves the foreground; onResume reopens it.
     */
    override fun onPause() {
        super.onPause()
        try {
            binding.scannerView.setAutoFocus(false)
            binding.scannerView.stopCamera()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles three cases: granted, denied with a rationale, and permanently denied. Only
     * hasPermission is consulted, not grantResults, which lets onResume replay this method with
     * empty arrays.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lastRequestCode = requestCode
        if (requestCode == cameraRequestCode) {
            if (PermissionHelper.hasPermission(this, "android.permission.CAMERA")) {
                // On a grant, only the views are set up again; the camera itself is started by
                // startCamera in onResume.
                initViews()
            } else if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                // The user denied but can still be asked, so the request is made again.
                PermissionHelper.requestPermissionAgain(this, "android.permission.CAMERA", cameraRequestCode, true)
            } else {
                // Permanent denial: the dialog's positive action opens app settings and its
                // negative action closes this screen.
                PermissionHelper.showPermissionDeniedDialog(this, { _, _ ->
                    // Remember to re-check the permission when returning from the app settings.
                    permissionPending = true
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                }, { _, _ ->
                    finish()
                }, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set after a trip to app settings; the replay checks whether the user granted the camera
        // there.
        if (permissionPending) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onRequestPermissionsResult(lastRequestCode, arrayOf(), IntArray(0))
            }
        }
        // Runs on every resume, including the first one after onCreate, and pairs with the stop in
        // onPause.
        startCamera()
    }
}
