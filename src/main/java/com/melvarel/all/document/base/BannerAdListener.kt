package com.melvarel.all.document.base

import android.graphics.Color
import android.widget.LinearLayout

import com.melvarel.ms.office.document.R

import common.ads.AdListener
import common.ads.AdNetwork

class BannerAdListener : AdListener {

    private var mLayout: LinearLayout? = null

    constructor(layout: LinearLayout?) : super() {
        mLayout = layout
    }

    override fun onAdLoaded(adNetwork: AdNetwork) {
        if (mLayout == null) return
        if (adNetwork == AdNetwork.FACEBOOK) {
            mLayout!!.setBackgroundResource(R.drawable.border_facebook_ad_banner)
        } else {
            mLayout!!.setBackgroundColor(Color.BLACK)
        }
    }

    override fun onAdClosed() {}

    override fun onAdFailedToLoad() {}
}
