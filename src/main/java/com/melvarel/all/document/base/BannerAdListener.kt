/*
 * Tints the banner's container layout to match the ad network that was picked: a bordered
 * background for Facebook, black for any other network, and nothing when no layout was given.
 */
package com.melvarel.all.document.base

import android.graphics.Color
import android.widget.LinearLayout

import com.melvarel.ms.office.document.R

import ads.AdListener2 as AdListener
import ads.AdNetwork

/**
 * The start, stop and finish callbacks are left empty, so onSelect is the only one that changes
 * anything.
 */
class BannerAdListener : AdListener {

    private var mLayout: LinearLayout? = null

    constructor(layout: LinearLayout?) : super() {
        mLayout = layout
    }

    override fun onSelect(adNetwork: AdNetwork) {
        if (mLayout == null) return
        if (adNetwork == AdNetwork.FACEBOOK) {
            mLayout!!.setBackgroundResource(R.drawable.border_facebook_ad_banner)
        } else {
            mLayout!!.setBackgroundColor(Color.BLACK)
        }
    }

    override fun onStop() {}

    override fun onFinish() {}

    override fun onStart() {}
}
