// Stand-in for Firebase Remote Config's store of the defaults.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task

class ConfigCacheClient {
    var container: ConfigContainer? = null

    fun put(container: ConfigContainer): Task {
        this.container = container
        return Task(true)
    }
}
