/*
 * Closes the premium download dialog by passing false to the LevelContext toggle each time it is
 * invoked.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class DownloadPremiumDialogAction internal constructor(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
