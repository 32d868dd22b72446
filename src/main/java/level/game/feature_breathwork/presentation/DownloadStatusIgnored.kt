/*
 * A single shared callback that discards any download availability status it receives.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.data.DownloadAvailabilityOptions

object DownloadStatusIgnored: (DownloadAvailabilityOptions) -> Unit{
    override fun invoke(it: DownloadAvailabilityOptions) {

    }
}
