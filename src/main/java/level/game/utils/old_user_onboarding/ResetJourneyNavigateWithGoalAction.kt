/*
 * Resets the journey via onEvent, then navigates home with the goal selected in the first
 * onboarding question.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState

class ResetJourneyNavigateWithGoalAction(
    private val onEvent: (HomeScreenEvents) -> Unit,
    private val journeyId: String,
    private val navigateToHome: (String) -> Unit,
    private val state: HomeScreenState,
) : () -> Unit {
    override fun invoke() {
        onEvent(HomeScreenEvents.ResetJourney(journeyId))
        val goal = state.onboardingQuestions[0].answers.firstOrNull { it.isSelected }
        // Passes goalId as text, or "0" when no answer is selected.
        navigateToHome.invoke(goal?.goalId?.toString() ?: "0")
    }
}
