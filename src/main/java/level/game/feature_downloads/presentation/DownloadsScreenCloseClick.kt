/*
 * On click, logs a "Close" button event under "My Download", then sends DeleteStateOff through
 * onEvents.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.data.EventHelper

internal class DownloadsScreenCloseClick(
    private val eventHelper: EventHelper,
    private val onEvents: (DownloadScreenEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Close", "My Download")
        onEvents(DownloadScreenEvents.DeleteStateOff)
    }
}
