// Stand-in for Firebase Remote Config (called here by its short names): holds the defaults the app sets; a fetch fails as with no server.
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

    /** fetch: no server answers */
    fun b(minimumFetchIntervalSeconds: Int) = g_2(false)

    /** activate: nothing was fetched, so the defaults stay */
    fun a() = g_2(false)

    /** getDouble */
    fun d(key: String) = e.a?.configs?.optString(key)?.toDoubleOrNull() ?: 0.0

    /** getString */
    fun e(key: String) = e.a?.configs?.optString(key) ?: ""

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
