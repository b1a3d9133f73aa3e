// Stand-in for Firebase Crashlytics: nothing is collected, and logs go nowhere.
package com.google.firebase.crashlytics

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore

class FirebaseCrashlytics {
    @JvmField
    val core = CrashlyticsCore()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val crashlytics = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = crashlytics
    }
}
