/*
 * Wraps a switch's new checked state in a BodySectionEvents.DndModeToggled event and hands it to
 * onEvent, together with an action that can bring up the Do Not Disturb permission dialog; a class
 * and a same-named function offer two ways to build it.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DndModeToggleAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val context: Context
) : (Boolean) -> Unit {

    /**
     * A new DndPermissionDialogAction is made on every toggle, and the event's last argument is
     * always true.
     */
    override fun invoke(isChecked: Boolean) {
        onEvent(
            BodySectionEvents.DndModeToggled(
                isChecked,
                DndPermissionDialogAction(
                    levelContext, eventHelper, context
                ),
                true
            )
        )
    }
}

/**
 * This function differs from the class constructor by taking no EventHelper, and it puts a
 * ToggleDndPermissionDialogAction into the event.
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
