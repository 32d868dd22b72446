/*
 * Callback that passes an index unchanged to the root view model's preference selection toggle.
 */
package level.game

internal class ToggleRecommendationPrefSelection(private val activity: MainActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.rootViewModel.toggleRecommendationPrefSelection(index)
    }

}
