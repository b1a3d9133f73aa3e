// Stand-in for Firebase's Tasks helpers (called here by their short names): runs the work at once and returns a complete task.
package b.g.b.d.h.a

import b.g.b.d.l.g_2
import java.util.concurrent.Callable
import java.util.concurrent.Executor

object hu {
    /** call(executor, callable) */
    @JvmStatic
    fun b(executor: Executor, callable: Callable<*>): g_2 {
        callable.call()
        return g_2(true)
    }

    /** forResult */
    @JvmStatic
    fun d(result: Any?) = g_2(true)
}
