// Stand-in for the Play services Tasks helpers: runs the work at once and returns a complete task.
package com.google.android.gms.tasks

import java.util.concurrent.Callable
import java.util.concurrent.Executor

object Tasks {
    @JvmStatic
    fun call(executor: Executor, callable: Callable<*>): Task {
        // Runs here, ignoring executor.
        callable.call()
        return Task(true)
    }

    @JvmStatic
    fun forResult(result: Any?) = Task(true)
}
