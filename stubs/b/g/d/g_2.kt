// Stand-in for FirebaseApp (called here by its short names): hands out the Remote Config component.
package b.g.d

import b.g.d.w.o_2

class g_2 {
    @JvmField
    val g = Components()

    /** checkNotDeleted */
    fun a() {}

    class Components {
        private val remoteConfig = o_2()

        fun <T> a(type: Class<T>): T = type.cast(remoteConfig)
    }

    companion object {
        private val app = g_2()

        /** getInstance */
        @JvmStatic
        fun b() = app
    }
}
