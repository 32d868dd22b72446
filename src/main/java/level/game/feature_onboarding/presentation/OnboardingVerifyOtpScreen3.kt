/*
 * Provides a file-private singleton function object that accepts an OnboardingEvents value and
 * ignores it.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

private data object OnboardingVerifyOtpScreen3 : (OnboardingEvents) -> Unit {
    override fun invoke(event: OnboardingEvents) {
    }
}
