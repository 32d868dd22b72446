/*
 * Acts as the premium-download dialog's cancel action, hiding that dialog with no actions
 * supplied.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class MusicNavigationPremiumDialogDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(
            isVisible = false
        )
    }
}
