/*
 * Wraps hiding the premium-download dialog as a no-argument callback by passing false to the
 * LevelContext toggle.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.components.LevelContext

internal class ClosePremiumDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
