// Stand-in for Firebase Remote Config's component: one Remote Config per namespace.
package com.google.firebase.remoteconfig

class RemoteConfigComponent {
    private val configs = HashMap<String, FirebaseRemoteConfig>()

    fun get(namespace: String) = configs.getOrPut(namespace) { FirebaseRemoteConfig() }
}
