// Stand-in for the work that applies settings to a Remote Config.
package com.google.firebase.remoteconfig

import b.g.d.w.m_2
import java.util.concurrent.Callable

class SetConfigSettingsTask(private val config: FirebaseRemoteConfig, private val settings: m_2) : Callable<Unit> {
    override fun call() {
        config.settings = settings
    }
}
