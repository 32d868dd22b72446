/*
 * Provides a file-private singleton zero-argument callback whose invocation has no effect at all.
 */
package level.game.feature_onboarding.presentation

private data object OnboardingResendOtpScreen1 : () -> Unit {
    override fun invoke() {
    }
}
