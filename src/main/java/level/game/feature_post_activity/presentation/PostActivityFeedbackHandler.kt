/*
 * Handles the continue-or-skip choice on the journey feedback screen. It logs the button click,
 * then picks exactly one next screen from the current post-activity state and the gained XP. It
 * logs a page visit for that screen and navigates there with that screen's own back-stack options.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Implements (Boolean) -> Unit so an instance can be passed as a plain callback; state is read
 * when invoked, not when constructed.
 */
class PostActivityFeedbackHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val stateDelegate: State<PostActivityState>,
) : (Boolean) -> Unit {
    override fun invoke(continued: Boolean) {
        // Runs before any branch, so every invocation logs one click whichever screen follows.
        eventHelper.buttonClickedEvent(
            buttonName = if (continued)
                "Continue"
            else
                "Skip",
            imFrom = "Journey Feedback"
        )

        // Next screen: commitment setup, today's streak, XP reward, or home
        if (!stateDelegate.value.hasCommitment) {
            // Checks run in order, so a missing commitment wins: hasCommitment false with gainedXp
            // "20" still goes to commitment setup.
            eventHelper.pageVisitEvent(pageName = "Streak Commitment", imFrom = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.PostActivityStartCommitment(
                    gainedXp = gainedXp
                ),
                builder = StartCommitmentNavOptions
            )
        } else if (stateDelegate.value.isTodaysFirstActivity) {
            eventHelper.pageVisitEvent(pageName = "Streak Committed", imFrom = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.StreakCommitmentScreen(gainedXp),
                builder = StreakCommitmentNavOptions
            )
        } else if (gainedXp.isNotEmpty()) {
            // Reached only with a commitment that is not today's first activity, and only when
            // gainedXp has at least one character.
            eventHelper.pageVisitEvent(pageName = "XP Scratch Card", imFrom = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.XpRewardScreen(gainedXp = gainedXp),
                builder = XpRewardNavOptions
            )
        } else {
            eventHelper.pageVisitEvent(pageName = "Today", imFrom = "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.HomeScreen(),
                builder = HomeNavOptions
            )
        }
    }
}
