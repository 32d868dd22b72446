/*
 * Wraps a play/pause toggle as the dialog's resume action and calls it on each invoke.
 */
package level.game.feature_media_player.video.ui

internal class VideoPlayerSkipDialogPlayOrPauseAction(
    private val playOrPause: () -> Unit
) : () -> Unit {

    override fun invoke() {
        playOrPause()
    }

}
