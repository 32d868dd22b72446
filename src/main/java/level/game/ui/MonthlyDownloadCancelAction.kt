/*
 * Runs the stored cancel callback when set, then closes the monthly user's first-download dialog
 * by passing false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class MonthlyDownloadCancelAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleMonthlyUserFirstDownloadDialog(false)
    }
}
