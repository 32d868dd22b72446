/*
 * Handles the delete dialog's cancel button: it logs a "Cancel" click under "My Download", then
 * passes isVisible = false to levelContext.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DownloadsScreenCancelDeleteClick(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Cancel", "My Download")
        levelContext.toggleAllDeleteDialogVisibility(
            isVisible = false
        )
    }
}
