package level.game.utils

import android.content.Context
import android.util.Log

/**
 * The process-wide handler for uncaught exceptions. It logs the crash and hands it on to the
 * default handler that was set before it, so the process still ends as it would have.
 */
class CustomExceptionHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CustomExceptionHandler", "Uncaught exception in ${context.packageName} on ${thread.name}", throwable)
        previousHandler?.uncaughtException(thread, throwable)
    }
}
