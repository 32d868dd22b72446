/*
 * Closed set of player actions the UI can emit; argument-free actions are singletons, others carry
 * their value.
 */
package level.game.feature_media_player.audio.presentation

sealed class UIEvents {
    data object PlayPause : UIEvents()
    data object Forward : UIEvents()
    data object ChangePlaybackSpeed : UIEvents()
    data object SeekForward : UIEvents()
    data object SeekBackward : UIEvents()
    data object SeekTOoNext : UIEvents()
    data object SeekToPrevious : UIEvents()
    /**
     * Each carries one value; equality compares it, so identical payloads are equal.
     */
    data class ChangeRepeatMode(val repeatMode: Int) : UIEvents()
    data class SeekTo(val position: Float) : UIEvents()
    data class SelectedAudioChange(val index: Int) : UIEvents()
    data class UpdateProgress(val newProgress: Float) : UIEvents()
}
