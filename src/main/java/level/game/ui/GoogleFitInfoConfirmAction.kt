/*
 * Runs the context's pending confirm callback, if one is set, then hides the Google Fit dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class GoogleFitInfoConfirmAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleGoogleFitInfoDialog(false)
    }
}
