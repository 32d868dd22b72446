/*
 * Models the download-availability states as a sealed interface with one singleton case and three
 * cases carrying an integer count, so a `when` over them can be exhaustive.
 */
package level.game.level_core.data

sealed interface DownloadAvailabilityOptions {
    data object NotAPremiumUser : DownloadAvailabilityOptions
    data class CanDownload(val count:Int): DownloadAvailabilityOptions
    data class MonthlyUserFirstDownload (val count:Int): DownloadAvailabilityOptions
    data class LimitExhausted(val count:Int) : DownloadAvailabilityOptions
}
