/*
 * Hides the download-exhausted dialog through LevelContext by passing false, null confirm and
 * cancel actions, and an empty string.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class DismissDownloadExhaustedDialog(private val levelContext: LevelContext): () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            false,
            confirmAction = null,
            cancelAction = null, ""
        )
    }
}
