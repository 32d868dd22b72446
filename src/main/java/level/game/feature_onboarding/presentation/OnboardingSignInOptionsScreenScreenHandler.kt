package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

/**
 * No-op default navigation handler for [OnboardingSignInOptionsScreen].
 */
internal val OnboardingSignInOptionsScreenScreenHandler: (Screens) -> Unit = {}
