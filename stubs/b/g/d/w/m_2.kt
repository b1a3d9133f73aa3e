// Stand-in for Firebase Remote Config's settings (called here by its short names): the minimum fetch interval.
package b.g.d.w

class m_2(val minimumFetchIntervalSeconds: Long) {
    /** Builder: b = setMinimumFetchIntervalInSeconds, a = build */
    class b_2 {
        private var interval = 43200L

        fun b(seconds: Long) = apply { interval = seconds }

        fun a() = m_2(interval)
    }
}
