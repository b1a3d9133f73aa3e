// Stand-in for Firebase Analytics: events go nowhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        private val analytics = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = analytics
    }
}
