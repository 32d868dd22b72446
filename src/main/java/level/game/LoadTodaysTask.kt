/*
 * Delegates fetching today's task to the activity's root view model.
 */
package level.game

internal fun MainActivity.loadTodaysTask() {
    rootViewModel.getTodaysTask()
}
