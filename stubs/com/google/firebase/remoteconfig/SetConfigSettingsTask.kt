// Stand-in for the work that applies settings to a Remote Config.
package com.google.firebase.remoteconfig

import java.util.concurrent.Callable

class SetConfigSettingsTask(private val config: FirebaseRemoteConfig, private val settings: FirebaseRemoteConfigSettings) : Callable<Unit> {
    override fun call() {
        config.settings = settings
    }
}
