/*
 * Adapts an event sink into a no-argument action that emits UIEvents.PlayPause.
 */
package level.game.feature_media_player.audio.presentation

private class MeditationPlayerScreenPlayPauseAction(
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
