package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext

/**
 * Returns a (Boolean) -> Unit. The permission-dialog opener travels with the event, so the handler
 * can ask for access when needed.
 */
internal fun DndModeToggleAction(
    onEvent: (BodySectionEvents) -> Unit,
    levelContext: LevelContext,
    context: Context,
) = { isOn: Boolean ->
    onEvent(
        BodySectionEvents.DndModeToggled(
            isOn,
            ToggleDndPermissionDialogAction(levelContext, context),
            true
        )
    )
}
