/*
 * Cancel action for the premium download dialog, which hides it by toggling it to false.
 */
package level.game.feature_music.presentation

import level.game.level_core.components.LevelContext

internal class ToggleDownloadPremiumDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
