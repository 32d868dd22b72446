/*
 * Shares a single workout. It logs a share click from the drop-down, then sends the view model a
 * share event carrying the workout's category and id.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class ShareWorkoutClick(
    private val eventHelper: EventHelper,
    private val viewModel: BodySectionViewModel
) : (Context,ActivityResponse) -> Unit {
    override fun invoke(context: Context, item: ActivityResponse) {
        eventHelper.buttonClickedEvent("Share", "Workout Details", "Drop Down")
        // A null category is replaced by an empty string, and isSeries is false for this
        // single-workout share.
        viewModel.onEvent(BodySectionEvents.OnUrlShared(
            item.category ?: "" ,
            item.id.toString(), isSeries = false
        ))
    }
}
