/*
 * Exposes the view model's onEvent as a function value that forwards each event unchanged.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

private class OnEventReference(
    private val viewModel: OnboardingViewModel
) : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) { viewModel.onEvent(event) }
}
