/*
 * Process-wide single slot for the kept AdMob native ad; starts null.
 */
package app.listener

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdHolder {
    @JvmField
    var nativeAd: NativeAd? = null
}
