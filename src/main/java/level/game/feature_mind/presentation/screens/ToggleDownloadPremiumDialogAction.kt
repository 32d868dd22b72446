/*
 * Calls toggleDownloadAvailableForPremiumDialog with false each time it is invoked, as a
 * no-argument action.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.components.LevelContext

internal class ToggleDownloadPremiumDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
