package level.game.feature_media_player.audio.data

/**
 * Where the audio player screen stands with the current item.
 */
sealed class AudioState {
    data object Initial : AudioState()
    data object Ready : AudioState()
    data object Ended : AudioState()
}
