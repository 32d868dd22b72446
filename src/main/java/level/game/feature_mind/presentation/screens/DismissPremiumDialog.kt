/*
 * Hides the premium-download dialog; DownloadStatusHandler uses it as that dialog's cancel action.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.components.LevelContext

class DismissPremiumDialog(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
