/*
 * Click handler that sends OnCustomiseScreenChange(2) to onEvent; it holds no state, so every
 * click sends the same event.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/***
 * @description Customise screen click events.
 */
private class SecondaryContactCustomiseClick(
    private val onEvent: (OnboardingEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(OnboardingEvents.OnCustomiseScreenChange(2))
    }
}
