// Stand-in for Firebase Remote Config's settings: the minimum fetch interval.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings(val minimumFetchIntervalSeconds: Long) {
    class Builder {
        private var interval = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
