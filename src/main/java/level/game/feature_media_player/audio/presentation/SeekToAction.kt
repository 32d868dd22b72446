/*
 * Seek callback that wraps the given position in UIEvents.SeekTo and sends it to onEvent.
 */
package level.game.feature_media_player.audio.presentation

internal class SeekToAction(private val onEvent: (UIEvents) -> Unit) : (Float) -> Unit {
    override fun invoke(seekPosition: Float) {
        onEvent(UIEvents.SeekTo(seekPosition))
    }
}
