/*
 * Closes the download-available-for-premium dialog by passing false to levelContext.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.components.LevelContext

internal class CoachDetailsToggleDownloadPremium(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
