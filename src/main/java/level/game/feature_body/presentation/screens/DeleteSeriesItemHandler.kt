/*
 * Drop-down "Delete" handler for a workout. It logs the click through EventHelper, then opens the
 * activity delete dialog on LevelContext, with DeleteSingleWorkoutAction as the confirm action and
 * CloseDeleteDialogAction as the dismiss action.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DeleteSeriesItemHandler(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse
) : (ActivityResponse) -> Unit {
    /**
     * The passed activity is ignored, so the dialog always targets the seriesItem captured at
     * construction.
     */
    override fun invoke(it: ActivityResponse) {
        eventHelper.buttonClickedEvent("Delete", "Workout Details", "Drop Down")
        levelContext.toggleActivityDeleteDialog(true, DeleteSingleWorkoutAction(
            onEvent, context, activity = seriesItem
        ), CloseDeleteDialogAction(levelContext))
    }
}
