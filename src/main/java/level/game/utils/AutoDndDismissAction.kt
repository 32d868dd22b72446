/*
 * Handles the cancel button of the auto-DND dialog by reporting the dismissal to the meditation
 * view model, then hiding the dialog.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal class AutoDndDismissAction(
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // The checkbox value is read at click time, and it decides whether the dismissal is
        // recorded as forever.
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                isDissmissedForever = levelContext.autoDndCheckBoxState.value
            )
        )
        levelContext.toggleAutoDndPermissionDialog(isVisible = false)
    }
}
