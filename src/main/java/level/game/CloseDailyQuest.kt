/*
 * No-argument callback that logs a close click and toggles the task sheet, without navigating.
 */
package level.game

internal class CloseDailyQuest(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent("Daily Quest Closed", "Today")
        activity.rootViewModel.toggleTaskSheetVisibility()
    }

}
