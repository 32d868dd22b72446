/*
 * Saves onboarding answers via onEvent; only inside the save callback does it reset the journey,
 * then navigate home with journeyId.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents

class SaveOnboardingAnswersAction(
    private val onEvent: (HomeScreenEvents) -> Unit,
    private val journeyId: String,
    private val navigateToHome: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            HomeScreenEvents.SaveOnboardingAnswers {
                onEvent(HomeScreenEvents.ResetJourney(journeyId))
                navigateToHome(journeyId)
            },
        )
    }
}
