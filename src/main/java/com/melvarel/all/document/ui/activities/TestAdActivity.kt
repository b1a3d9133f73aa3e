/*
 * Sets up a test screen, initializes the Mobile Ads SDK and requests a native ad through AdLoader,
 * both on creation and each time loadNativeAd runs again. loadNativeAd disables the refresh button
 * before each request, and the failure listener turns it back on with a toast giving the error's
 * domain, code and message. Whether video starts muted follows the checkbox state at the moment of
 * the request. onDestroy destroys whatever native ad AdHolder holds before the activity goes away.
 */
package com.melvarel.all.document.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.listener.NativeAdHolder as AdHolder
import app.listener.AdInitListener
import app.listener.NativeAdInflater as NativeAdCallback
import app.listener.TestAdButtonClickListener as RefreshClickListener

import com.melvarel.ms.office.document.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

import app.ads.facebook.AppUtils as ViewUtils

class TestAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_activity)
        // The SDK is initialized before the first loadNativeAd call below, and
        // AdInitListener.INSTANCE receives the completion callback.
        MobileAds.initialize(this, AdInitListener.INSTANCE)
        val refreshButton = findViewById<Button>(R.id.refresh_button)
        // The !! throws if the layout has no refresh_button view.
        refreshButton!!.setOnClickListener(RefreshClickListener(this))
        loadNativeAd()
    }

    fun loadNativeAd() {
        val refreshButton = findViewById<Button>(R.id.refresh_button)
        // Disabling the button stops a second request from starting while this one is pending; the
        // failure callback below enables it again.
        refreshButton!!.isEnabled = false
        val builder = AdLoader.Builder(this, "YOUR_AD_UNIT_ID").apply {
            forNativeAd(NativeAdCallback(this@TestAdActivity))
            // The checkbox is read on each call, so toggling it only changes requests made after
            // the toggle.
            val videoOptions = VideoOptions.Builder().setStartMuted(findViewById<CheckBox>(R.id.start_muted_checkbox)!!.isChecked).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            withNativeAdOptions(adOptions)
        }
        val adLoader = builder.withAdListener(object : AdListener() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                val error =
                        "domain: ${loadAdError.domain}, code: ${loadAdError.code}, " + "message: ${loadAdError.message}\""
                // Enabling the button again lets the user retry after a failed load.
                findViewById<Button>(R.id.refresh_button)!!.isEnabled = true
                ViewUtils.showToast("Failed to load native ad with error $error")
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
        val videoStatusText = findViewById<TextView>(R.id.videostatus_text)
        // The video status text is cleared for each new request, after the load has been started.
        videoStatusText!!.text = ""
    }

    /**
     * Clean up resources associated with the ad.
     */
    override fun onDestroy() {
        // The ?. skips destroy when no ad is stored, and destroy runs before super.onDestroy.
        AdHolder.nativeAd?.destroy()
        super.onDestroy()

    }
}
