// Stand-in for the Play services Task's continuation after success.
package com.google.android.gms.tasks

fun interface SuccessContinuation {
    fun then(result: Any?): Task
}
