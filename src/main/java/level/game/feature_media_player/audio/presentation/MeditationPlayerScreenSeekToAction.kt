/*
 * Adapts an event sink into a Float callback that emits UIEvents.SeekTo carrying that position.
 */
package level.game.feature_media_player.audio.presentation

internal class MeditationPlayerScreenSeekToAction(
    private val onEvent: (UIEvents) -> Unit,
) : (Float) -> Unit {

    override fun invoke(position: Float) {
        onEvent(UIEvents.SeekTo(position))
    }
}
