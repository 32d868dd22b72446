/*
 * Does nothing unless a series id is set. Otherwise it packs the series and activity ids with the
 * current timestamp, time offset and time zone display name into a JWT. It then hands the token to
 * the offline repository to trigger coach notifications.
 */
package level.game.feature_media_player.audio.presentation

import level.game.level_core.extensions.getTimeOffsetAndDisplayName
import level.game.level_core.extensions.getTodaysDate

internal suspend fun notifyCoachOfSeriesProgress(viewModel: AudioViewModel) {
    // check if current playing series id is not empty
    if (viewModel.currentPlayingSeriesId.isNotEmpty()) {
        val (offset, timezoneDisplayName) = getTimeOffsetAndDisplayName()
        val date = getTodaysDate("yyyy-MM-dd HH:mm:ss")

        val tokenForNotifyingCoachOfProgress =
            viewModel.jwtBuilder.createJwt(mapOf(
                "series_id" to viewModel.currentPlayingSeriesId,
                "scheduleTime" to date,
                "activity_id" to viewModel.currentPlayingActivityId,
                "offset" to offset,
                "timezone" to timezoneDisplayName
            ))

        viewModel.commonOfflineRepo.triggerCoachNotifications(tokenForNotifyingCoachOfProgress)
    }
}
