/*
 * Forwards a search query unchanged to the search navigation callback, as a Function1.
 */
package level.game.feature_music.presentation

internal class MusicScreenSearchNavigator(
    private val navigateToSearch: (query: String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(query: String) = navigateToSearch(query)
}
