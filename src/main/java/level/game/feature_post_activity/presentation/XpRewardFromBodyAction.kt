/*
 * Handler that logs a Body-tagged scratch-card page visit, then pops the current screen and opens
 * the commitment XP reward screen single-top. The day count is read from the state when invoked,
 * and a null commitmentTotalDays is passed as 0.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class XpRewardFromBodyAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val isFromDfadArg: Boolean,
    private val postActivityState: State<PostActivityState>
) : (String) -> Unit {
    override fun invoke(value: String) {
        eventHelper.pageVisitEvent(
            "XP Scratch Card",
            "Body",
            "Post Activity"
        )
        // Popping before navigating replaces this screen rather than stacking on it.
        navHostController.popBackStack()
        navHostController.safeNavigate(
            Screens.XpRewardScreen(
                postActivityState.value.commitmentTotalDays ?: 0,
                isFromDfad = isFromDfadArg
            )
        ) {
            launchSingleTop = true
        }
    }
}
