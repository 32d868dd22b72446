/*
 * Click handler that sends OnCustomiseScreenChange(4) to onEvent each time it is invoked.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

private class ExpandingQuestionsCustomiseClick(
    private val onEvent: (OnboardingEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(OnboardingEvents.OnCustomiseScreenChange(4))
    }
}
