/*
 * Wraps an onEvents callback as an (ActivityResponse) -> Unit function that emits
 * AddItemToDeleteList for each activity it receives.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

class DownloadItemSelectionHandler(
   private val onEvents: (DownloadScreenEvents) -> Unit
): (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onEvents(DownloadScreenEvents.AddItemToDeleteList(activity))
    }

}
