// Stand-in for Firebase Remote Config: holds the defaults the app sets; a fetch fails as with no server (unless a test has put values on it: putTestServerValue).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import java.util.concurrent.Executor

class FirebaseRemoteConfig {
    @JvmField
    val executor = Executor { it.run() }

    @JvmField
    val defaultConfigsCache = ConfigCacheClient()

    var settings = FirebaseRemoteConfigSettings(0)

    /** what the last fetch got, and what activate applied over the defaults */
    private var fetched: Map<String, String> = emptyMap()
    private var activated: Map<String, String> = emptyMap()

    /** No server answers, unless a test has put values on it. */
    fun fetch(minimumFetchIntervalSeconds: Int): Task {
        // The interval is ignored; the SDK throttles fetches made sooner than it allows.
        fetched = HashMap(server)
        return Task(fetched.isNotEmpty())
    }

    /** The fetched values (none when nothing was fetched) override the defaults. */
    fun activate(): Task {
        activated = fetched
        return Task(activated.isNotEmpty())
    }

    fun getDouble(key: String) = value(key)?.toDoubleOrNull() ?: 0.0

    fun getString(key: String) = value(key) ?: ""

    /** The activated value, else the default (an empty string for a key without one). */
    private fun value(key: String) = activated[key] ?: defaultConfigsCache.container?.configs?.optString(key)

    companion object {
        private val server = HashMap<String, String>()

        /** Test-only: the Remote Config server now holds this value; later fetches get it. */
        @JvmStatic fun putTestServerValue(key: String, value: String) { server[key] = value }

        /** Test-only: the server holds nothing again. */
        @JvmStatic fun clearTestServer() = server.clear()
    }
}
