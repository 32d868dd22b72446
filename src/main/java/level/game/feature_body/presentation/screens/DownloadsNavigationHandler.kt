/*
 * Wraps the given downloads callback; each invoke calls it exactly once.
 */
package level.game.feature_body.presentation.screens

class DownloadsNavigationHandler(
    private val navigateToDownloads: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToDownloads()
    }
}
