package level.game.feature_music.presentation

import level.game.level_core.data.DownloadAvailabilityOptions

/**
 * StartDownloadAction passes this, so its status check opens no dialog.
 */
internal object DownloadAvailabilityIgnoreHandler : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) {
        // The availability result is ignored here
    }
}
