package level.game.feature_onboarding.presentation

/**
 * Marks whether an onboarding page is the last one.
 *
 * @property NOT_LAST Any page other than the last one.
 * @property LAST The last page.
 */
enum class OnboardingPage { NOT_LAST, LAST }
