// Stand-in for the Play services Task: already complete, listeners run on the main thread.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

class Task(private val successful: Boolean) {
    fun isSuccessful() = successful

    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener): Task {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    /**
     * Continuation never runs, unlike Play services.
     */
    fun onSuccessTask(continuation: SuccessContinuation): Task = this
}
