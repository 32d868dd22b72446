package level.game.feature_media_player.audio.presentation

/**
 * Content descriptions that let UI tests find the audio player's parts.
 */
object AudioPlayerTestTags {
    const val audioPlayerThumbnailSemantics = "audio_player_thumbnail"
    const val singleMeditationSemantics = "single_meditation_player"
    const val singleMeditationButtonSemantics = "single_meditation_player_button"
    const val seriesSemantics = "series_meditation_player"
}
