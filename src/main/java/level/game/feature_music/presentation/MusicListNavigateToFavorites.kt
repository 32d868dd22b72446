/*
 * Wraps the favorites navigation lambda as a Function0 that just forwards to it.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToFavorites(
    private val navigateToFavorites: () -> Unit
) : Function0<Unit> {
    override fun invoke() = navigateToFavorites()
}
