package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

/**
	 * Checks and manages Auto DND permission dialog display.
	 *
	 * If the UI state asks for the Auto DND dialog, displays a dialog
	 * that can lead the user to the notification policy access settings.
	 */
	internal fun checkAutoDndPermission(
		levelContext: LevelContext,
		meditationDetailsUiState : State<MeditationDetailsUiState>,
		meditationViewModel : MeditationViewModel,
		context: Context
	) {
		// The state is read once per call. A false flag leaves the dialog as it is rather than
		// hiding it.
		if (meditationDetailsUiState.value.isAutoDndDialogVisible) {
			// Both callbacks hide the dialog and report the checkbox state; only the action opens
			// settings.
			levelContext.toggleAutoDndPermissionDialog(
				isVisible = true,

				// Opens the notification policy access settings
				confirmAction = OpenDndSettingsAction(
					levelContext,
					meditationViewModel,
					context
				),

				// Just dismisses the dialog
				cancelAction = DismissAutoDndDialogThenToggle(
					meditationViewModel,
					levelContext
				)
			)
		}
	}
