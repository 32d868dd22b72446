/*
 * Wraps an event sink so that invoking it sends UIEvents.PlayPause.
 */
package level.game.feature_media_player.audio.presentation

private class AudioPlayerPlayPauseAction(private val onEvent: (UIEvents) -> Unit) : () -> Unit {

    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
