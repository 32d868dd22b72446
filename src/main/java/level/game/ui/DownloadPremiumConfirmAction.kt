/*
 * Runs the stored confirm callback when set, then closes the dialog offering downloads as a
 * premium feature by passing false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadPremiumConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
