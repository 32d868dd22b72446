/*
 * Confirms deletion: it logs a "Delete" click, shows a short toast, then sends DeleteTheItems
 * through onEvents, so the toast appears before the event is handled.
 */
package level.game.feature_downloads.presentation

import android.content.Context
import android.widget.Toast
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsScreenConfirmDeleteClick(
    private val eventHelper: EventHelper,
    private val context: Context,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onEvents: (DownloadScreenEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Delete",
            "My Download"
        )

        // The singular text is used only when exactly one activity is listed; zero, two or more
        // give "Activities Deleted".
        Toast.makeText(
            context,
            (if (activitiesToDelete.size == 1) "Activity Deleted" else "Activities Deleted"),
            Toast.LENGTH_SHORT
        ).show()

        onEvents(DownloadScreenEvents.DeleteTheItems)
    }
}
