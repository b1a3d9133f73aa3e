// Stand-in for the Firebase Task (called here by its short names): already complete, listeners run on the main thread.
package b.g.b.d.l

import android.app.Activity
import android.os.Handler
import android.os.Looper

class g_2(private val successful: Boolean) {
    /** isSuccessful */
    fun n() = successful

    /** addOnCompleteListener */
    fun b(activity: Activity, listener: c): g_2 {
        Handler(Looper.getMainLooper()).post { listener.a(this) }
        return this
    }

    /** onSuccessTask */
    fun o(continuation: Any): g_2 = this
}

/** OnCompleteListener */
fun interface c {
    fun a(task: g_2)
}
