/*
 * Runs the stored confirm callback when set, then closes the monthly user's first-download dialog
 * by passing false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class MonthlyDownloadConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleMonthlyUserFirstDownloadDialog(false)
    }
}
