/*
 * Play button handler that sends PlayPause only while the state reports that audio is not playing,
 * so it never pauses.
 */
package level.game.feature_media_player.audio.presentation

private class SleepPlayerScreenPlayPauseClick(
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!state.isPlaying) onEvent(UIEvents.PlayPause)
    }
}
