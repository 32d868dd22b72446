/*
 * Turns a clicked activity into an AddItemToDeleteList event and passes it to the screen's event
 * callback.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

class AddToDeleteListHandler(
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function1<ActivityResponse, Unit> {
    override fun invoke(activity: ActivityResponse) {
        onEvents(DownloadScreenEvents.AddItemToDeleteList(activity))
    }
}
