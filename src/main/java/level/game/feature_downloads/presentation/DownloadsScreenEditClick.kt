/*
 * On click, logs an "Edit" button event under "My Download", then sends DeleteStateOn through
 * onEvents.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.data.EventHelper

internal class DownloadsScreenEditClick(
    private val eventHelper: EventHelper,
    private val onEvents: (DownloadScreenEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Edit", "My Download")
        onEvents(DownloadScreenEvents.DeleteStateOn)
    }
}
