/*
 * No-op OnboardingEvents handler; any event passed to it is dropped without effect.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

private object UserDetailsEventIgnorer : (OnboardingEvents) -> Unit {
    override fun invoke(it: OnboardingEvents) {
    }
}
