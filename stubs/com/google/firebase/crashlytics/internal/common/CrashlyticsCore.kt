// Stand-in for the Crashlytics core: a log entry is built and goes nowhere.
package com.google.firebase.crashlytics.internal.common

class CrashlyticsCore {
    /** the time logs are measured from */
    @JvmField
    val startTime = System.currentTimeMillis()

    @JvmField
    val controller = CrashlyticsController()
}

class CrashlyticsController {
    @JvmField
    val backgroundWorker = BackgroundWorker()

    class BackgroundWorker {
        fun submit(task: Runnable) = task.run()
    }
}

class WriteLogTask(controller: CrashlyticsController, elapsed: Long, message: String) : Runnable {
    override fun run() {}
}
