/*
 * Click handler that forwards UIEvents.PlayPause to the supplied onEvent callback.
 */
package level.game.feature_media_player.audio.presentation

private class AudioPlayerPlayPauseClick(private val onEvent: (UIEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
