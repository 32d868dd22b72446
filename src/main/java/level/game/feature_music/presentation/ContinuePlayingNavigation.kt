/*
 * Opens continue-playing from the mini-player. The flag is true only when the progress captured at
 * construction is exactly zero, and false otherwise.
 */
package level.game.feature_music.presentation

internal class ContinuePlayingNavigation(
    private val progress: Long,
    private val navigateToContinuePlaying: (Boolean, String, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (progress == 0L) {
            navigateToContinuePlaying(true, "Music", "Mini-player")
        } else {
            navigateToContinuePlaying(false, "Music", "Mini-player")
        }
    }
}
