/*
 * Download-status callback that discards every status, so no dialog follows the download call.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.data.DownloadAvailabilityOptions

object IgnoreDownloadOptions : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) {
        // Intentionally empty
    }
}
