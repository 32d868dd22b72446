/*
 * Callback that asks the root view model to check whether onboarding tags are saved.
 */
package level.game

internal class OnboardingTagsChecker(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.rootViewModel.checkIfOnboardingTagsAreSaved()
    }
}
