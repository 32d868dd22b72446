/*
 * Hides the download-exhausted dialog, passing null for both its confirm and cancel actions.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.components.LevelContext

class DismissExhaustedDialog(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null,"")
    }
}
