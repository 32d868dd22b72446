/*
 * Callable that asks the LevelContext to make the DND permission dialog visible, with a confirm
 * action that opens the DND access settings.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.components.LevelContext

internal class DndPermissionDialogAction(
    private val levelContext: LevelContext,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDndPermissionDialog(
            isVisible = true,
            confirmAction = DndPermissionSettingsAction(context)
        )
    }
}
