/*
 * Calls displaySubscriptionCancelDialog with false and two nulls, and runs neither stored dialog
 * callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class CancelSubscriptionDialogAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.displaySubscriptionCancelDialog(false, null, null)
    }
}
