/*
 * A callback that flips the recommendation sheet's visibility in the root view model.
 */
package level.game

class MainActivityToggleRecommendationSheetAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.toggleRecommendationSheetVisibility()
    }
}
