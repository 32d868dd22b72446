/*
 * When the captured progress is zero, opens continue-playing with flag true from the mini-player.
 * Otherwise it runs the play/pause action instead of navigating.
 */
package level.game.feature_music.presentation

internal class ContinuePlayingOrPlayPause(
    private val progress: Long,
    private val navigateToContinuePlaying: (Boolean, String, String) -> Unit,
    private val onPlayPause: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (progress == 0L) {
            navigateToContinuePlaying(true, "Music", "Mini-player")
        } else {
            onPlayPause()
        }
    }
}
