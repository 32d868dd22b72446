/*
 * Opens the delete dialog through LevelContext and hands it two actions. Both are built from this
 * action's own callbacks and state.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DeleteReminderDialogAction(
    private val levelContext: LevelContext,
    private val onEvent: (SetReminderEvents) -> Unit,
    private val eventHelper: EventHelper,
    private val state: SetReminderScreenState,
    private val context: Context,
    private val onBack: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // ToggleDeleteStateAction and DeleteReminderAction are built on each call, so each uses
        // the state given to this action's constructor.
        levelContext.toggleDeleteReminderDialog(
            true,
            ToggleDeleteStateAction(onEvent, eventHelper),
            DeleteReminderAction(onEvent, state, context, onBack)
        )
    }
}
