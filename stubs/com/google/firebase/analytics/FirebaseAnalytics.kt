// Stand-in for Firebase Analytics: events go nowhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics {
    @JvmField
    val b_4 = Events()

    class Events {
        /** logEvent */
        fun b(origin: String?, name: String, params: Bundle?, a: Boolean, b: Boolean, timestamp: Long?) {}
    }

    companion object {
        private val analytics = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = analytics
    }
}
