package level.game.feature_coaches.presentation

import level.game.level_core.data.DownloadAvailabilityOptions

// No-op callback for download availability results.
internal object CoachDetailsDownloadOptionsIgnore : (DownloadAvailabilityOptions) -> Unit {
    /**
     * The availability result is dropped, so nothing follows from it.
     */
    override fun invoke(options: DownloadAvailabilityOptions) = Unit
}
