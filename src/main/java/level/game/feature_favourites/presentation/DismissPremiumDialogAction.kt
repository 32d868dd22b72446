/*
 * A no-argument action that hides the premium-only download dialog by toggling it off through
 * LevelContext.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.components.LevelContext

internal class DismissPremiumDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
