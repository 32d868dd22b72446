/*
 * Cancel action for the download-exhausted dialog: hides it and clears both callbacks and its
 * message text.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

internal class DismissExhaustedDownloadDialog(private val levelContext: LevelContext) : Function0<Unit> {
		override fun invoke() {
				levelContext.toggleDownloadExhaustedDialog(
					isVisible = false,
					confirmAction = null,
					cancelAction = null,
					downloadExhaustedDialogText = ""
				)
		}
}
