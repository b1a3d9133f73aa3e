// Stand-in for the Crashlytics core (called here by its short names): a log entry is built and goes nowhere.
package b.g.d.l.j.j

class a0 {
    /** the time logs are measured from */
    @JvmField
    val c = System.currentTimeMillis()

    @JvmField
    val f = w()
}

class w {
    @JvmField
    val e = Worker()

    class Worker {
        fun b(task: Runnable) = task.run()
    }
}

class x(controller: w, elapsed: Long, message: String) : Runnable {
    override fun run() {}
}
