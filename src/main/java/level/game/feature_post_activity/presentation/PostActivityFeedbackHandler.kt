package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Feedback callback: logs the button press, then routes to exactly one next screen.
 */
class PostActivityFeedbackHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val stateDelegate: State<PostActivityState>,
) : (Boolean) -> Unit {
    /**
     * State is read on each call, not at construction, so routing follows the latest flags.
     */
    override fun invoke(continued: Boolean) {
        eventHelper.buttonClickedEvent(
            name = if (continued)
                "Continue"
            else
                "Skip",
            pageName = "Journey Feedback"
        )

        // Next screen: commitment setup, today's streak, XP reward, or home
        if (!stateDelegate.value.hasCommitment) {
            eventHelper.pageVisitEvent(pageName = "Streak Commitment", pageSource = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.PostActivityStartCommitment(
                    gainedXp = gainedXp
                ),
                navOptionsBuilder = StartCommitmentNavOptions
            )
        } else if (stateDelegate.value.isTodaysFirstActivity) {
            eventHelper.pageVisitEvent(pageName = "Streak Committed", pageSource = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.StreakCommitmentScreen(gainedXp),
                navOptionsBuilder = StreakCommitmentNavOptions
            )
        } else if (gainedXp.isNotEmpty()) {
            // Each page-visit event is logged before its navigation, naming this screen as the
            // source.
            eventHelper.pageVisitEvent(pageName = "XP Scratch Card", pageSource = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.XpRewardScreen(gainedXp = gainedXp),
                navOptionsBuilder = XpRewardNavOptions
            )
        } else {
            eventHelper.pageVisitEvent(pageName = "Today", pageSource = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.HomeScreen(),
                navOptionsBuilder = HomeNavOptions
            )
        }
    }
}
