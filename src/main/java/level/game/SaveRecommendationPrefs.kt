/*
 * No-argument callback that asks the root view model to save recommendation preferences.
 */
package level.game

internal class SaveRecommendationPrefs(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.saveRecommendationPrefs()
    }

}
