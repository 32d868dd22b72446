/*
 * Wraps the downloads navigation lambda as a Function0 that just forwards to it.
 */
package level.game.feature_music.presentation

internal class MusicListNavigateToDownloads(
    private val navigateToDownloads: () -> Unit
) : Function0<Unit> {
    override fun invoke() = navigateToDownloads()
}
