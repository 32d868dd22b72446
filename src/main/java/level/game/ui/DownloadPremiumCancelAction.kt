/*
 * Runs the stored cancel callback when set, then closes the dialog offering downloads as a premium
 * feature by passing false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DownloadPremiumCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
