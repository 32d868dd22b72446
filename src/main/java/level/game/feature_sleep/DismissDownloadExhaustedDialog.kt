/*
 * Hides the download-exhausted dialog and clears its confirm action, cancel action and text.
 * DownloadExhaustedHandler installs it as that dialog's cancel action.
 */
package level.game.feature_sleep

import level.game.level_core.components.LevelContext

internal class DismissDownloadExhaustedDialog(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            confirmAction = null,
            cancelAction = null,
            downloadExhaustedDialogText = ""
        )
    }
}
