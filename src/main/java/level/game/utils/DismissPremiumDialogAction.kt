/*
 * Invoked with no arguments, it switches the premium-download dialog toggle off.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

internal class DismissPremiumDialogAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
