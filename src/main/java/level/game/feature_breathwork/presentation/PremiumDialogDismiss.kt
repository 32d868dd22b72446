/*
 * Hides the premium-only download dialog; DownloadStatusHandler uses this as that dialog's dismiss
 * action.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.components.LevelContext

class PremiumDialogDismiss(private val levelContext:LevelContext):()->Unit{
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(
            false
        )
    }
}
