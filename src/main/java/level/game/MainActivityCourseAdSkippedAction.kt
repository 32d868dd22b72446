/*
 * Forwards the string argument unchanged to the root view model's onCourseAdSkipped.
 */
package level.game

class MainActivityCourseAdSkippedAction(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(it: String) = activity.rootViewModel.onCourseAdSkipped(it)
}
