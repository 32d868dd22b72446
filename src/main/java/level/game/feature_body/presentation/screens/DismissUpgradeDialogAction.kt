/*
 * Returns a lambda that hides the premium-download dialog by passing false to levelContext.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal fun DismissUpgradeDialogAction(levelContext: LevelContext) = {
    levelContext.toggleDownloadAvailableForPremiumDialog(
        false
    )
}
