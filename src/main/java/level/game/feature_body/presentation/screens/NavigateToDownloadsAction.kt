/*
 * Adapts the downloads navigation callback into a no-argument action object.
 */
package level.game.feature_body.presentation.screens

internal class NavigateToDownloadsAction(
    private val navigateToDownloads: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads()
    }
}
