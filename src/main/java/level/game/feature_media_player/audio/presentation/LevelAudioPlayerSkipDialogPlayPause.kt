/*
 * Sends UIEvents.PlayPause on invoke; it is handed to the skip-meditation dialog toggle.
 */
package level.game.feature_media_player.audio.presentation

class LevelAudioPlayerSkipDialogPlayPause(
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {

    override fun invoke() = onEvent(UIEvents.PlayPause)

}
