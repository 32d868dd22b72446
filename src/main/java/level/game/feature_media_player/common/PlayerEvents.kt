package level.game.feature_media_player.common

/**
 * Commands for LevelPlayerListener.onPlayerEvents. Objects carry no data; the seek position and the
 * selected index go as onPlayerEvents arguments.
 */
sealed class PlayerEvents {
    data object Backward : PlayerEvents()
    data object Forward : PlayerEvents()
    data object SeekToNext : PlayerEvents()
    data object SeekTo : PlayerEvents()
    data object PlayPause : PlayerEvents()
    data object SelectedAudioChange : PlayerEvents()
    data object SeekForward : PlayerEvents()
    data object SeekBackward : PlayerEvents()
    data class ChangeRepeatMode(val repeatMode: Int) : PlayerEvents()
    data class PlaybackSpeed(val speed: Float) : PlayerEvents()
    data class UpdateProgress(val newProgress: Float) : PlayerEvents()
}
