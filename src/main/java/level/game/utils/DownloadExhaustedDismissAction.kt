/*
 * Hides the download-exhausted dialog, setting its confirm and cancel actions to null and its text
 * to an empty string.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

internal class DownloadExhaustedDismissAction(
    private val levelContext: LevelContext
): () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            confirmAction = null,
            cancelAction = null,
            downloadExhaustedDialogText = ""
        )
    }
}
