/*
 * Acts as the download-exhausted dialog's cancel action, hiding it and resetting both actions to
 * null and the text to an empty string.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class MusicNavigationDownloadExhaustedDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            cancelAction = null,
            confirmAction = null,
            downloadExhaustedDialogText = ""
        )
    }
}
