/*
 * Handles the continue tap on the XP scratch card and receives the coins earned. It logs the
 * click, flags activities data for refresh and may save the reward. It then pops the scratch card
 * screen and navigates to home. The three navigation branches differ only in whether a payment
 * page-visit event is logged first.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_post_activity.presentation.PostActivityState
import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class XpScratchContinueHandler(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val gainedXp: String,
    private val isFromTodayReward: Boolean,
    private val viewModel: PostActivityViewModel,
    private val rewardDate: String,
    private val dfadArg: Boolean,
    private val navController: NavHostController,
    private val postActivityState: State<PostActivityState>
) : (Int) -> Unit {
    override fun invoke(coinsEarned: Int) {
        eventHelper.buttonClickedEvent(
            "Continue",
            "XP Scratch Card"
        )
        levelContext.toggleRefreshActivitiesData(true)
        // The reward is saved only when no XP text was passed in or the reward comes from today's
        // reward. The completion callback flags a refresh again after the save.
        if (gainedXp.isEmpty() || isFromTodayReward) viewModel.saveXpReward(
            isFromTodayReward,
            coinsEarned,
            rewardDate
        ) { levelContext.toggleRefreshActivitiesData(true) }
        // dfadArg takes precedence, and the payment flag in the state is read only when it is
        // false. Both of these paths log a payment visit.
        if (dfadArg) {
            eventHelper.pageVisitEvent(
                "Payment",
                "XP Scratch Card"
            )
            // Remove the scratch card screen before going home
            navController.popBackStack<Screens.XpRewardScreen>(inclusive = true)
            navController.safeNavigate(
                Screens.HomeScreen()
            ) {
                // launchSingleTop avoids stacking a second copy of home if home is already on top.
                launchSingleTop = true
            }
        } else if (postActivityState.value.shouldFreeTrialUserNavigateToPayment) {
            eventHelper.pageVisitEvent(
                "Payment",
                "XP Scratch Card"
            )
            navController.popBackStack<Screens.XpRewardScreen>(inclusive = true)
            navController.safeNavigate(
                Screens.HomeScreen()
            ) {
                launchSingleTop = true
            }
        } else {
            navController.popBackStack<Screens.XpRewardScreen>(inclusive = true)
            navController.safeNavigate(
                Screens.HomeScreen()
            ) {
                launchSingleTop = true
            }
        }
    }
}
