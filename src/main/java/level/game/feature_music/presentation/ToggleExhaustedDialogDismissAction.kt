/*
 * Hides the download-exhausted dialog, clearing its confirm and cancel actions and passing an
 * empty message.
 */
package level.game.feature_music.presentation

import level.game.level_core.components.LevelContext

internal class ToggleExhaustedDialogDismissAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            isVisible = false,
            confirmAction = null,
            cancelAction = null,
            ""
        )
    }
}
