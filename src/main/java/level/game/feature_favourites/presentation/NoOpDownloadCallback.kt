/*
 * A download-status callback that ignores every result, so a started download triggers no
 * follow-up dialog.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.data.DownloadAvailabilityOptions

internal object NoOpDownloadCallback : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(options: DownloadAvailabilityOptions) {}
}
