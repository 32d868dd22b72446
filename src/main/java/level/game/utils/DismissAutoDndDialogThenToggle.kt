/*
 * Cancel action for the Auto DND permission dialog: sends the dismissal with the current checkbox
 * value to the meditation view model, then hides the dialog.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal class DismissAutoDndDialogThenToggle(
	private val meditationViewModel: MeditationViewModel,
	private val levelContext: LevelContext
) : Function0<Unit> {
	override fun invoke() {
			// Close the dialog without opening settings
							meditationViewModel.onEvent(
								MeditationScreenEvents.DismissAutoDndDialog(
									levelContext.autoDndCheckBoxState.value
								)
							)
							// Only visibility is passed here, with no confirm or cancel action
							// supplied.
							levelContext.toggleAutoDndPermissionDialog(isVisible = false)
	}
}
