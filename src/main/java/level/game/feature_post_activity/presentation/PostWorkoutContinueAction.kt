/*
 * Decides in a fixed priority order where Continue leads after a workout, logging a click and
 * usually a page visit before navigating. Each condition reads the state's current value when
 * tapped.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

// Picks the screen shown after "Continue" on the post-workout screen.
internal class PostWorkoutContinueAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val state: State<PostActivityState>
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Continue", "Post Activity")
        when {
            // First activity of the day with no commitment yet opens the start-commitment flow, so
            // this check must come before the next one.
            !state.value.hasCommitment && state.value.isTodaysFirstActivity -> {
                eventHelper.pageVisitEvent("Streak Commitment", "Body")
                navHostController.safeNavigate(
                    Screens.WorkoutPostActivityStartCommitment(gainedXp),
                    ::popUpToStartCommitment
                )
            }

            // Reached only when a commitment already exists, because the case without one is
            // handled above.
            state.value.isTodaysFirstActivity -> {
                navHostController.safeNavigate(
                    Screens.StreakCommitmentScreen(gainedXp),
                    StreakCommitmentNavOptions
                )
            }

            // Pending rewards win over freshly gained XP, and a null commitment length is sent as
            // 0 days.
            state.value.hasPendingRewards -> {
                eventHelper.pageVisitEvent("XP Scratch Card", "Body", "Post Activity")
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(
                        daysOfCommitment = state.value.commitmentTotalDays ?: 0
                    ),
                    XpRewardNavOptions
                )
            }

            // Example: not the first activity, no pending rewards and gainedXp "50" opens the
            // single XP reward, while an empty string falls through to home.
            gainedXp.isNotEmpty() -> {
                eventHelper.pageVisitEvent("XP Scratch Card", "Post Activity")
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(gainedXp = gainedXp),
                    XpRewardSingleTopNavOptions
                )
            }

            else -> {
                navHostController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
            }
        }
    }

}
