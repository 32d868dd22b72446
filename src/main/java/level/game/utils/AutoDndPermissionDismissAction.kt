/*
 * Handles dismissal of the auto do-not-disturb dialog by recording the checkbox choice through the
 * meditation view model and then hiding the dialog.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class AutoDndPermissionDismissAction(
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // Reads the checkbox at click time, so the current tick state is the one sent.
        meditationViewModel.onEvent(MeditationScreenEvents.DismissAutoDndDialog(levelContext.autoDndCheckBoxState.value))
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}
