/*
 * Hides the download-exhausted dialog by passing false, null for both button actions and an empty
 * description.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.components.LevelContext

internal class ExhaustedDialogCloseAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
