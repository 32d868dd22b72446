package level.game.feature_onboarding.presentation

/**
 * No-op default handler for [OnboardingLoginScreen].
 */
internal val OnboardingLoginScreenNoOp: () -> Unit = {}
