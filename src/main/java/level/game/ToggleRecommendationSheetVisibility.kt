/*
 * No-argument callback delegating to the root view model's recommendation sheet toggle.
 */
package level.game

internal class ToggleRecommendationSheetVisibility(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleRecommendationSheetVisibility()
    }

}
