/*
 * Opens the delete dialog through levelContext and builds a fresh cancel handler and confirm
 * handler on every call.
 */
package level.game.feature_downloads.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

// Shows the delete dialog with its cancel and confirm actions.
internal class DownloadsScreenDeleteClick(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val context: Context,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onEvents: (DownloadScreenEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Both handlers get the eventHelper passed here. The confirm handler also gets onEvents,
        // which carries DeleteTheItems, and this object's activitiesToDelete, so its toast wording
        // follows the size of that list.
        levelContext.toggleAllDeleteDialogVisibility(
            isVisible = true,
            cancelAction = DownloadsScreenCancelDeleteClick(
                eventHelper, levelContext
            ),
            confirmAction = DownloadsScreenConfirmDeleteClick(
                eventHelper, context, activitiesToDelete, onEvents
            )
        )
    }
}
