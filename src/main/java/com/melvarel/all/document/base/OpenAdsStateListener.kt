package com.melvarel.all.document.base

import bazooka.admob.AppOpenAdsUtils
import lib.ads.callback.OnFetchStateListener

class OpenAdsStateListener : OnFetchStateListener {
    override fun onStateChange(isFetching: Boolean) {
        AppOpenAdsUtils.getInstance().isFetchingOpenAd = isFetching
    }
}
