/*
 * Picks where the post-activity reward button leads, based on the state and the gained XP. Today's
 * or pending rewards open the commitment XP reward screen. Otherwise, a non-empty gainedXp logs a
 * page-visit event and opens the XP scratch card. If neither applies, the user goes home. The
 * state is read through State.value when invoked, so it reflects the latest value, not the value
 * at construction.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PostActivityRewardAction(
    private val navHostController: NavHostController,
    private val isFromDfadArg: Boolean,
    private val gainedXp: String,
    private val eventHelper: EventHelper,
    private val postActivityState: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        // Today's or pending rewards take priority over the gained XP card
        if (postActivityState.value.isTodayReward || postActivityState.value.hasPendingRewards) {
            // Popping first replaces this screen with the reward screen instead of stacking on top
            // of it.
            navHostController.popBackStack()
            // A null commitmentTotalDays is passed as 0.
            navHostController.safeNavigate(
                Screens.XpRewardScreen(
                    postActivityState.value.commitmentTotalDays ?: 0,
                    isFromDfad = isFromDfadArg
                )
            )
        } else {
            if (gainedXp.isNotEmpty()) {
                eventHelper.pageVisitEvent(
                    "XP Scratch Card",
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
                // The home path neither pops this screen nor clears the stack. Single-top only
                // avoids a duplicate home when home is already on top.
                if (isFromDfadArg) {
                    navHostController.safeNavigate(Screens.HomeScreen(isFromDfad = true)) {
                        launchSingleTop = true
                    }
                } else {
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }
            }
        }
    }
}
