// Stand-in for Firebase's components: the one component here is Remote Config's.
package com.google.firebase.components

import com.google.firebase.remoteconfig.RemoteConfigComponent

class ComponentRuntime {
    private val remoteConfig = RemoteConfigComponent()

    fun <T> get(type: Class<T>): T = type.cast(remoteConfig)
}
