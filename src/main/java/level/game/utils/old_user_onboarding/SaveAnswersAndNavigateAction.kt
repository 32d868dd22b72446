/*
 * Saves onboarding answers via onEvent; the save callback then navigates home with the first
 * question's selected goal.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState

class SaveAnswersAndNavigateAction(
    private val onEvent: (HomeScreenEvents) -> Unit,
    private val navigateToHome: (String) -> Unit,
    private val state: HomeScreenState,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            HomeScreenEvents.SaveOnboardingAnswers {
                // Runs only when the save callback fires; no selected answer gives "0".
                val goal = state.onboardingQuestions[0].answers.firstOrNull { it.isSelected }
                navigateToHome.invoke(goal?.goalId?.toString() ?: "0")
            },
        )
    }
}
