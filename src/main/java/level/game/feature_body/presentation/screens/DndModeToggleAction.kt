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
