/*
 * Adapts navigateToRatingPage into a no-argument action that only forwards the call.
 */
package level.game.feature_journey.presentation

internal class NavigateToRatingAction(
    private val navigateToRatingPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToRatingPage()
    }
}
