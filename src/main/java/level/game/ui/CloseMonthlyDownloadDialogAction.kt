/*
 * Closes the monthly-user first-download dialog with null extras, without invoking any stored
 * dialog callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CloseMonthlyDownloadDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.toggleMonthlyUserFirstDownloadDialog(false, null, null)
    }
}
