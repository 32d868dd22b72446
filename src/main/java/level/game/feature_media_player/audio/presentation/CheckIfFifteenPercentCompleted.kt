/*
 * Packs the playback position, total duration and rounded percentage played, with the view model's
 * current activity id and type, into a JWT and passes it to the media repository's skip call.
 */
package level.game.feature_media_player.audio.presentation

import kotlin.math.roundToInt

internal suspend fun checkIfFifteenPercentCompleted(
    viewModel: AudioViewModel,
    currentProgress: Long,
    totalDuration: Long
) {
    // Example: 30000 of 120000 gives 25. Zero progress over zero duration makes NaN, whose
    // rounding throws, so 0 is sent instead.
    val contentWatchedPercentage =try{ ((currentProgress.toDouble() / totalDuration) * 100).roundToInt()}catch (e:Exception){0}
     val jsonTokenForPlaybackSkipped =   viewModel.jwtBuilder.createJwt(mapOf(
            "activity_id" to viewModel.currentPlayingActivityId,
            "activity_type" to viewModel.currentPlayingActivityType,
            "time_done" to contentWatchedPercentage,
            "stopped_at" to currentProgress,
            "content_length" to totalDuration
        ))

        // report how far the audio was played before it was skipped
        viewModel.mediaRepo.callTaskSkippedApi(jsonTokenForPlaybackSkipped)
}
