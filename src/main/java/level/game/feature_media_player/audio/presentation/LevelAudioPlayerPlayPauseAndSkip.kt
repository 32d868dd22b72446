/*
 * Callback that toggles playback and then asks LevelContext to toggle the skip-meditation dialog,
 * passing skipMeditation and true.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.components.LevelContext

class LevelAudioPlayerPlayPauseAndSkip(
    private val onEvent: (UIEvents) -> Unit,
    private val levelContext: LevelContext,
    private val skipMeditation: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent(UIEvents.PlayPause)
        // A second PlayPause sender goes to the dialog toggle as its first argument; playback has
        // already been toggled once by this point.
        LevelAudioPlayerSkipDialogPlayPause(onEvent)
            .let { dialogToggle ->
                levelContext.toggleSkippingMeditationDialog(
                    dialogToggle,
                    skipMeditation,
                    true,
                )
            }
    }

}
