/*
 * No-argument callback that logs a claim click on the "Today" screen, toggles the task sheet
 * through the root view model, then opens the reward screen.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class ClaimDailyQuest(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent("Daily Quest Claimed", "Today")
        activity.rootViewModel.toggleTaskSheetVisibility()

        // The reward screen gets the fixed label "7XP" and a flag saying it came from today's
        // task.
        activity.navController.safeNavigate(
            Screens.XpRewardScreen(
                gainedXp = "7XP",
                isFromTodaysTask = true
            )
        )
    }

}
