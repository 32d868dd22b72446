package level.game.feature_media_player.audio.presentation

private class AudioPlayerPlayPauseClick(
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Only starts playback. A click while already playing sends nothing, so this never pauses.
        if (!state.isPlaying) onEvent(UIEvents.PlayPause)
    }
}
