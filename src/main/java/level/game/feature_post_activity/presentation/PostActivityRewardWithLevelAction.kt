/*
 * Decides where the post-activity reward button leads, using the state read when invoked and the
 * gained XP. Today's or pending rewards open the commitment XP reward screen. Otherwise, a
 * non-empty gainedXp logs a page-visit event and opens the XP scratch card. Otherwise, activity
 * data is flagged for refresh and home opens. Every branch pops the current screen first and then
 * navigates single-top.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PostActivityRewardWithLevelAction(
    private val navHostController: NavHostController,
    private val isFromDfadArg: Boolean,
    private val gainedXp: String,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val postActivityState: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        // Today's or pending rewards take priority over the gained XP card
        if (postActivityState.value.isTodayReward || postActivityState.value.hasPendingRewards) {
            navHostController.popBackStack()
            // commitmentTotalDays falls back to 0 when null, so a missing value opens
            // XpRewardScreen(0, ...).
            navHostController.safeNavigate(
                Screens.XpRewardScreen(
                    postActivityState.value.commitmentTotalDays ?: 0,
                    isFromDfad = isFromDfadArg
                )
            ) {
                launchSingleTop = true
            }
        } else {
            if (gainedXp.isNotEmpty()) {
                // This event carries three labels: the screen name, Mind and Post Activity.
                eventHelper.pageVisitEvent(
                    "XP Scratch Card",
                    "Mind",
                    "Post Activity"
                )
                navHostController.popBackStack()
                navHostController.safeNavigate(
                    Screens
                        .XpRewardScreen(
                            gainedXp = gainedXp,
                            isFromDfad = isFromDfadArg,
                        )
                ) {
                    launchSingleTop = true
                }
            } else {
                if (isFromDfadArg) {
                    // The refresh flag is set before leaving in both home branches. Only the
                    // route's isFromDfad argument differs between them.
                    levelContext.toggleRefreshActivitiesData(true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.HomeScreen(isFromDfad = true)) {
                        launchSingleTop = true
                    }
                } else {
                    levelContext.toggleRefreshActivitiesData(true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }
            }
        }
    }
}
