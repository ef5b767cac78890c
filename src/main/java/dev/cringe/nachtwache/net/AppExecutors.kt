package dev.cringe.nachtwache.net

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Tiny executor helpers: a shared cached pool plus a main-thread handler.
 */
object AppExecutors {
    /**
     * Unbounded: adds threads on demand and reuses idle ones.
     */
    private val io: ExecutorService = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun runInBackground(block: () -> Unit) {
        io.execute(block)
    }

    fun runOnMain(block: () -> Unit) {
        // Queued to run later, even when already on the main thread.
        main.post(block)
    }
}
