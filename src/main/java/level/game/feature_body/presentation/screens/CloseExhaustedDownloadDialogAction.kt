/*
 * Closes the download-exhausted dialog by calling the shared toggle with the flag off, no actions
 * and empty message text.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class CloseExhaustedDownloadDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            false,
            null,
            null,
            "",
        )
    }
}
