/*
 * Acts as the delete dialog's cancel action, hiding it with no new actions supplied.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class MusicNavigationDeleteDismiss(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(
            isVisible = false
        )
    }
}
