/*
 * Accepts any download-availability result and ignores it; StartDownloadAction passes it as the
 * status callback.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.data.DownloadAvailabilityOptions

internal object DownloadOptionsNoOpHandler : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(option: DownloadAvailabilityOptions) = Unit
}
