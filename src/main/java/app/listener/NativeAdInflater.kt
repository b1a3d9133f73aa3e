/*
 * Receives a loaded AdMob native ad, keeps it in NativeAdHolder and shows it in TestAdActivity's
 * ad_frame. onNativeAdLoaded first drops the ad if the activity is going away, then destroys the
 * previously held ad. Next it inflates a 300dp install layout and registers each asset view with
 * the NativeAdView. It fills those views from the ad, hiding views whose fields are missing. Last,
 * it binds the ad and swaps the view into the frame.
 */
package app.listener

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.facebook.AppUtils
import bazooka.admob.CustomRatingBar
import com.melvarel.all.document.ui.activities.TestAdActivity
import com.melvarel.ms.office.document.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdInflater(@JvmField val activity: TestAdActivity) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // An activity that is being destroyed, finishing or recreated has nowhere to show the ad.
        // So the ad is destroyed at once and never stored in the holder.
        if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }

        // Release the previously shown ad before keeping the new one
        if (NativeAdHolder.nativeAd != null) {
            NativeAdHolder.nativeAd!!.destroy()
        }
        // The holder keeps at most one live ad, because the old one is destroyed before being
        // replaced.
        NativeAdHolder.nativeAd = nativeAd

        // Inflated with no parent; ad_frame becomes its parent when it is added at the end.
        val adView = activity.layoutInflater.inflate(
            R.layout.admob_custom_ad_app_install_300dp,
            null
        ) as NativeAdView

        val mediaView = adView.findViewById<View>(R.id.appinstall_media) as MediaView
        mediaView.visibility = View.VISIBLE

        adView.mediaView = mediaView
        mediaView.mediaContent = nativeAd.mediaContent

        val img_icon_store = adView.findViewById<View>(R.id.img_icon_store) as ImageView

        val txt_Body_Ad = adView.findViewById<View>(R.id.admob_ad_body) as TextView
        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action_300dp)
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.starRatingView = adView.findViewById(R.id.appinstall_stars)
        adView.storeView = adView.findViewById(R.id.appinstall_store)
        val linearLayout = adView.findViewById<View>(R.id.mainView) as LinearLayout

        (adView.headlineView as AppCompatTextView).text = nativeAd.headline
        val callToActionView = adView.callToActionView as TextView
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        if (nativeAd.callToAction == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.visibility = View.VISIBLE
            callToActionView.text = nativeAd.callToAction
        }
        var icon = nativeAd.icon
        // With no icon, the icon view keeps whatever visibility the layout gives it.
        if (icon != null) {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        val priceView = adView.storeView as TextView
        // Example: if store is null and advertiser is "Acme", the text shows "Acme" with the
        // website icon. If store is "Play", the store text shows and the store icon's visibility
        // is left as in the layout.
        val price = if (nativeAd.store == null) nativeAd.advertiser else nativeAd.store
        if (AppUtils.isBlank(price)) {
            priceView.visibility = View.GONE
            img_icon_store.visibility = View.GONE
        } else {
            if (nativeAd.store == null && nativeAd.advertiser != null) {
                img_icon_store.setImageResource(R.drawable.advanced_icon_website)
                img_icon_store.visibility = View.VISIBLE
            }
            priceView.visibility = View.VISIBLE
            priceView.text = price
        }
        val starRating = adView.starRatingView as CustomRatingBar
        if (nativeAd.starRating == null) {
            starRating.visibility = View.GONE
        } else {
            // starRating is a nullable Double, so it is converted to Float for CustomRatingBar.
            starRating.rating = nativeAd.starRating!!.toFloat()
            starRating.visibility = View.VISIBLE
        }
        val body = nativeAd.body
        if (body != null) {
            txt_Body_Ad.text = body
            txt_Body_Ad.visibility = View.VISIBLE
        } else {
            txt_Body_Ad.visibility = View.GONE
        }

        // Bound only after every asset view is registered and filled, so the SDK tracks clicks and
        // impressions on the final views.
        adView.nativeAd = nativeAd
        val frameLayout = activity.findViewById<View>(R.id.ad_frame) as FrameLayout
        // Clearing first leaves only the newest ad view in the frame.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }
}
