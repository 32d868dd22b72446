/*
 * A callback that flips the task sheet's visibility in the root view model.
 */
package level.game

class MainActivityToggleTaskSheetAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleTaskSheetVisibility()
    }
}
