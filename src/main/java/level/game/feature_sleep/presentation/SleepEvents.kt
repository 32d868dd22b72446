/*
 * Defines the closed set of events the sleep screen's presentation layer receives, covering
 * loading, favourites, deletion, sharing, downloads and a sleep timer. Because the interface is
 * sealed, a when over SleepEvents can list every subtype and skip an else branch.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime

sealed interface SleepEvents{
    data object LoadSleepData: SleepEvents
    data object LoadSleepStories: SleepEvents
    data object LoadRecentlyPlayedSleep : SleepEvents
    data class CheckFavourite(val activityResponse: ActivityResponse) : SleepEvents
    data class ToggleFavorite(val activityId: Int) : SleepEvents
    data class LoadSingleSleep(val activityId: String) : SleepEvents
    /**
     * Unlike DeleteSleepActivity, this event's activity is nullable, so handlers must cope with
     * null.
     */
    data class OnDeleteCLicked(val context: Context, val activity: ActivityResponse?) : SleepEvents

    data class DeleteSleepActivity(val context: Context, val activity: ActivityResponse) : SleepEvents

    data class OnFavoriteToggle(val activity: ActivityResponse?) : SleepEvents
    data class ShareSleep(val context: Context, val activity: ActivityResponse) : SleepEvents
    data object OnUrlShared : SleepEvents
    data class OnBlogShared(val highlightedSection: HighlightedData): SleepEvents
    data object Reset: SleepEvents
    /**
     * Data class equality compares the languageUpdate lambda by reference, so two events with the
     * same language but separately created lambdas are unequal.
     */
    data class OnLanguageChanged(val language: String, val languageUpdate: () -> Unit): SleepEvents
    data class LoadSeriesData(val activityId: Int, val seriesId: String) : SleepEvents
    /**
     * The same reference equality applies to these four callbacks, so events built with fresh
     * lambdas never compare equal.
     */
    data class OnDownloadSleep(
        val music: ActivityResponse,
        val context: Context,
        val onLimitExhausted: (Int) -> Unit,
        val onFirstDownload: (Int) -> Unit,
        val notAPremiumUser: () -> Unit,
        val downloadFinished: () -> Unit
    ): SleepEvents

    /**
     * Carries no activity and reports availability through its callback, whereas
     * StartDownloadImmediately names the activity directly.
     */
    data class StartSingleSleepActivityDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ): SleepEvents

    data class StartDownloadImmediately(
        val context: Context,
        val activity: ActivityResponse
    ): SleepEvents

    /**
     * The stoppage time may be null.
     */
    data class OnTimerSet(val audioStoppageTime: AudioStoppageTime?): SleepEvents


}
