// Stand-in for Firebase Remote Config's store of the defaults.
package com.google.firebase.remoteconfig.internal

import b.g.d.w.p.k_2
import com.google.android.gms.tasks.Task

class ConfigCacheClient {
    var container: k_2? = null

    fun put(container: k_2): Task {
        this.container = container
        return Task(true)
    }
}
