/*
 * A function object that hides the premium download dialog by passing false to the LevelContext
 * toggle.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class ClosePremiumDialog (
    private val levelContext: LevelContext,
): () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(
            false
        )
    }
}
