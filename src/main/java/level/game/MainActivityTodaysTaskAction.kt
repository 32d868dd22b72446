/*
 * Logs an info message, then asks the root view model to load today's task.
 */
package level.game

import android.util.Log

class MainActivityTodaysTaskAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        Log.i("Affirmation Scratch", "Called from main activity")
        activity.rootViewModel.getTodaysTask()
    }
}
