/*
 * Suspend wrapper that runs the given onboarding-tags check callback once.
 */
package level.game.utils

suspend fun onboardingTagsCheck(
    checkIfOnboardingTagsAreSaved: () -> Unit
) {
    checkIfOnboardingTagsAreSaved()
}
