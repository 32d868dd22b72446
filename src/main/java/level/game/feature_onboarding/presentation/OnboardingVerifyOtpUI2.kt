/*
 * Provides a file-private singleton callback that takes a target Screens value and performs no
 * navigation.
 */
package level.game.feature_onboarding.presentation

import level.game.level_core.constants.Screens

private data object OnboardingVerifyOtpUI2 : (Screens)-> Unit {
    override fun invoke(nextScreen: Screens) {
    }
}
