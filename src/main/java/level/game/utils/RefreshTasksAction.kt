/*
 * Function object that writes an info log line, then calls the wrapped task-list loader.
 */
package level.game.utils

import android.util.Log

/**
 * Refresh tasks action
 */
internal class RefreshTasksAction(
    private val getTodaysTaskList: () -> Unit
) : () -> Unit {
    
    override fun invoke() {
        Log.i("Affiramtion Scratch", "Tasks refreshed")
        getTodaysTaskList()
    }
}
