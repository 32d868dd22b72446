/*
 * Asks LevelContext to toggle the Do Not Disturb permission dialog, passing it the Allow and Deny
 * actions from this package.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DndPermissionDialogAction(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val context: Context
) : () -> Unit {

    /**
     * Each call builds new Allow and Deny actions that share this action's eventHelper and
     * context.
     */
    override fun invoke() {
        levelContext.toggleDndPermissionDialog(
            true,
            DndPermissionAllowAction(eventHelper, context),
            DndPermissionDenyAction(eventHelper)
        )
    }
}
