// Stand-in for Firebase Crashlytics: nothing is collected.
package com.google.firebase.crashlytics

class FirebaseCrashlytics {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val crashlytics = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = crashlytics
    }
}
