/*
 * Hides the download exhausted dialog, passing null for both of its actions and an empty message.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.components.LevelContext

class ExhaustedDialogDismiss(private val levelContext: LevelContext):()->Unit{
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            false,null,null,""
        )
    }
}
