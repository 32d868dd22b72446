/*
 * Wraps a search navigator as a no-argument callback that always passes an empty query.
 */
package level.game.feature_music.presentation

internal class ClearSearchAction(
    private val navigateToSearch: (query: String) -> Unit
) : Function0<Unit> {
    override fun invoke() = navigateToSearch("")
}
