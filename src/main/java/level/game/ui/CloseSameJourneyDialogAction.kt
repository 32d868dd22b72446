/*
 * Closes the same-journey dialog with null extras, without invoking any stored confirm or cancel
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CloseSameJourneyDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke(): Unit {
        levelContext.toggleSameJourneyDialog(false, null, null)
    }
}
