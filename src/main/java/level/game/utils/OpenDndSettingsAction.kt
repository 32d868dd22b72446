/*
 * Confirm action for the Auto DND dialog. It hides the dialog and sends the dismissal with the
 * checkbox value to the view model. It then opens the system screen for notification policy
 * access.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal class OpenDndSettingsAction(
	private val levelContext: LevelContext,
	private val meditationViewModel: MeditationViewModel,
	private val context: Context
) : Function0<Unit> {
	override fun invoke() {
			levelContext.toggleAutoDndPermissionDialog(isVisible = false)

							meditationViewModel.onEvent(
								MeditationScreenEvents.DismissAutoDndDialog(
									levelContext.autoDndCheckBoxState.value
								)
							)

							// Open device settings for notification policy access
							val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
							// Starting an activity from a context that is not an Activity requires
							// a new task, and the context here may not be an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							context.startActivity(intent)
	}
}
