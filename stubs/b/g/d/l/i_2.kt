// Stand-in for FirebaseCrashlytics (called here by its short names): logs go nowhere.
package b.g.d.l

import b.g.d.l.j.j.a0

class i_2 {
    @JvmField
    val a = a0()

    companion object {
        private val crashlytics = i_2()

        /** getInstance */
        @JvmStatic
        fun a() = crashlytics
    }
}
