// Stand-in for Firebase Remote Config (called here by its short names): holds the defaults the app sets; a fetch fails as with no server (unless a test has put values on it: putTestServerValue).
package b.g.d.w

import b.g.b.d.l.g_2
import b.g.d.w.p.k_2
import java.util.concurrent.Executor
import java.util.concurrent.Callable

class l_2 {
    @JvmField
    val b_4 = Executor { it.run() }

    /** the defaults store */
    @JvmField
    val e = Defaults()

    var settings = m_2(0)

    /** what the last fetch got, and what activate applied over the defaults */
    private var fetched: Map<String, String> = emptyMap()
    private var activated: Map<String, String> = emptyMap()

    /** fetch: no server answers, unless a test has put values on it */
    fun b(minimumFetchIntervalSeconds: Int): g_2 {
        fetched = HashMap(server)
        return g_2(fetched.isNotEmpty())
    }

    /** activate: the fetched values (none when nothing was fetched) override the defaults */
    fun a(): g_2 {
        activated = fetched
        return g_2(activated.isNotEmpty())
    }

    /** getDouble */
    fun d(key: String) = (activated[key] ?: e.a?.configs?.optString(key))?.toDoubleOrNull() ?: 0.0

    /** getString */
    fun e(key: String) = activated[key] ?: e.a?.configs?.optString(key) ?: ""

    companion object {
        private val server = HashMap<String, String>()

        /** Test-only: the Remote Config server now holds this value; later fetches get it. */
        @JvmStatic fun putTestServerValue(key: String, value: String) { server[key] = value }

        /** Test-only: the server holds nothing again. */
        @JvmStatic fun clearTestServer() = server.clear()
    }

    class Defaults {
        @JvmField
        var a: k_2? = null

        /** put */
        fun c(container: k_2): g_2 {
            a = container
            return g_2(true)
        }
    }
}

/** The Remote Config component: one instance per namespace. */
class o_2 {
    private val configs = HashMap<String, l_2>()

    fun b(namespace: String) = configs.getOrPut(namespace) { l_2() }
}

/** Settings: the minimum fetch interval. */
class m_2(val minimumFetchIntervalSeconds: Long) {
    class b_2 {
        private var interval = 43200L

        fun b(seconds: Long) = apply { interval = seconds }

        fun a() = m_2(interval)
    }
}

/** Applies settings to a Remote Config. */
class b_2(private val config: l_2, private val settings: m_2) : Callable<Unit> {
    override fun call() {
        config.settings = settings
    }
}

/** The step after storing the defaults: nothing more to do. */
class d_2 {
    companion object {
        @JvmField
        val a = d_2()
    }
}
