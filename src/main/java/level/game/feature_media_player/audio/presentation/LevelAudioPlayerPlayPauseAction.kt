/*
 * Wraps an event sink so that each invoke sends UIEvents.PlayPause once.
 */
package level.game.feature_media_player.audio.presentation

class LevelAudioPlayerPlayPauseAction(
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {

    override fun invoke() = onEvent(UIEvents.PlayPause)

}
