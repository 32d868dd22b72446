/*
 * No-op OnboardingEvents handler: passing it as onEvent makes every event go nowhere.
 */
package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

private object SecondaryContactEventIgnorer : (OnboardingEvents) -> Unit {
    override fun invoke(it: OnboardingEvents) {
    }
}
