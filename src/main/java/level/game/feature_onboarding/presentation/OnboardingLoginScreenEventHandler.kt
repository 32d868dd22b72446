package level.game.feature_onboarding.presentation

import level.game.feature_onboarding.events.OnboardingEvents

/**
 * No-op default event handler for [OnboardingLoginScreen].
 */
internal val OnboardingLoginScreenEventHandler: (OnboardingEvents) -> Unit = {}
