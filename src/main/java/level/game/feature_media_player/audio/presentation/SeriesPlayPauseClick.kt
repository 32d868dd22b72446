/*
 * Click handler that sends UIEvents.PlayPause to onEvent, the same as AudioPlayerPlayPauseClick.
 */
package level.game.feature_media_player.audio.presentation

private class SeriesPlayPauseClick(private val onEvent: (UIEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
