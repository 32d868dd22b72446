/*
 * Decides where to go once the post-activity flow ends by testing the state and the arguments in a
 * fixed order and taking the first match. Each check reads state.value when invoked, so the latest
 * state decides.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PostActivityCompletionAction(val eventHelper: EventHelper, val navHostController: NavHostController, val gainedXp: String, val journeyReward: Boolean, val isFromDfadArg: Boolean, val state: State<PostActivityState>) : Function0<Unit> {
    override operator fun invoke() {
        // Example: hasCommitment true, not the first activity, no journey reward, empty gainedXp
        // and isFromDfadArg true lead to the Dfad home branch.
        if (!state.value.hasCommitment) {
            eventHelper.pageVisitEvent("Streak Commitment", "Post Activity")
            // The current entry is popped before the push, so going back does not return here.
            navHostController.popBackStack()
            navHostController.safeNavigate(Screens.PostActivityStartCommitment(gainedXp = gainedXp))
        } else if (state.value.isTodaysFirstActivity) {
            eventHelper.pageVisitEvent("Streak Committed", "Post Activity")
            navHostController.popBackStack()
            navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
        } else if (journeyReward) {
            // A null commitmentTotalDays becomes 0. This branch and the Dfad branch report no page
            // visit.
            val screen = Screens.XpRewardScreen(state.value.commitmentTotalDays ?: 0)
            navHostController.safeNavigate(screen, PopToVisibleEntry(navHostController))
        } else if (gainedXp.length > 0) {
            eventHelper.pageVisitEvent("XP Scratch Card", "Post Activity")
            navHostController.popBackStack()
            navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp, isFromDfad = isFromDfadArg))
        } else if (isFromDfadArg) {
            navHostController.safeNavigate(Screens.HomeScreen(isFromDfad = true), HomeDfadNavOptions)
        } else {
            eventHelper.pageVisitEvent("Today", "Post Activity")
            navHostController.safeNavigate(Screens.HomeScreen(), HomeTodayNavOptions)
        }
    }
}
