package level.game.feature_onboarding.presentation

/**
 * Where the signed-in user stands in onboarding: not signed in yet, signed in with the details and
 * questionnaire still to do, or done (a returning user, or the answers saved).
 */
enum class OnbCompletionStatus { ONB_NOT_STARTED, ONB_INCOMPLETE, ONB_COMPLETED }
