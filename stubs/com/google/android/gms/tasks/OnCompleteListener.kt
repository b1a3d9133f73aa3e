// Stand-in for the Play services Task's completion listener.
package com.google.android.gms.tasks

fun interface OnCompleteListener {
    fun onComplete(task: Task)
}
