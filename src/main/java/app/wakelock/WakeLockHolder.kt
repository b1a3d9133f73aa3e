/*
 * Process-wide mutable slot for one PowerManager wake lock; starts null.
 */
package app.wakelock

import android.os.PowerManager

object WakeLockHolder {
    @JvmField
    var wakeLock: PowerManager.WakeLock? = null
}
