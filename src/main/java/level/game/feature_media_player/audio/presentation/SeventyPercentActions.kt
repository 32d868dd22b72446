package level.game.feature_media_player.audio.presentation

import java.util.concurrent.TimeUnit
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper.ActivityAction
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.OfflineCompletedActivity

/**
 * Once more than 70% of the track has played, records the activity as completed, once: the Finished
 * event, then the completion saved offline for a downloaded track or sent to the backend otherwise,
 * then the coach's series notification and, for an in-app purchase, its completion. The activity
 * counts as skipped when more than 30% of it was skipped forward.
 */
internal suspend fun seventyPercentFirstAction(viewModel: AudioViewModel, currentProgress: Long, totalDuration: Long) =
    with(viewModel) {
        if (currentProgress.toFloat() / totalDuration <= 0.7f || isCompletedApiCalled) return@with
        isCompletedApiCalled = true
        val isSkipped = totalSkippedDuration.toFloat() / totalDuration > 0.3f
        eventHelper.activityEvent(
            coachName = currentPlayingCoachName,
            activityType = getActivityNameFromType(currentPlayingActivityType.toIntOrNull() ?: 0),
            activityAction = ActivityAction.Finished,
            imFrom = imFrom,
            subSection = subSection,
            activityId = currentPlayingActivityId,
            activityName = currentPlayingActivityName,
            activityUrl = currentPlayingActivityUrl,
            activityCategory = currentPlayingActivityCategory,
            activityTotalTime = TimeUnit.SECONDS.toMinutes(totalDuration).toString(),
            activitySkipTime = TimeUnit.SECONDS.toMinutes(currentProgress).toString(),
            activitySkipTimePercent = progress.toString()
        )
        if (isOfflineActivity) {
            commonOfflineRepo.saveOfflineCompletedActivity(
                OfflineCompletedActivity(
                    xpPoints = currentPlayingActivityXpPoints,
                    meditationId = currentPlayingActivityId,
                    activityType = currentPlayingActivityType.toIntOrNull() ?: 0,
                    completedAt = getTodaysDate("yyyy/MM/dd"),
                    isActivitySkipped = isSkipped
                )
            )
        } else {
            val res = mediaRepo.callTaskCompletedApi(
                jwtBuilder.createJwt(
                    mapOf(
                        "xp" to currentPlayingActivityXpPoints,
                        "activity_id" to currentPlayingActivityId,
                        "activity_type" to currentPlayingActivityType,
                        "level" to userData.value.level,
                        "completed_at" to getTodaysDate("yyyy/MM/dd"),
                        "is_activity_skipped" to isSkipped,
                        "iam_from" to imFrom,
                    )
                )
            )
            // On failure the flag is cleared so a later progress update reports again.
            if (res.status != Status.SUCCESS) isCompletedApiCalled = false
        }
        notifyCoachOfSeriesProgress(viewModel)
        if (isFromIap) notifyIapActivityCompleted(viewModel)
    }

/**
 * Once more than 70% of the track has been listened to (time skipped forward does not count), asks
 * the backend once for the coins this activity earns. activityReward becomes those coins, or 10 XP
 * when none are granted or the call fails.
 */
internal suspend fun seventyPercentSecondAction(currentProgress: Long, viewModel: AudioViewModel, totalDuration: Long) =
    with(viewModel) {
        if ((currentProgress.toFloat() - totalSkippedDuration) / totalDuration <= 0.7f || coinsRewarded) return@with
        coinsRewarded = true
        val response = mediaRepo.getCoins(
            jwtBuilder.createJwt(
                mapOf(
                    "activity_id" to currentPlayingActivityId,
                    "activity_type" to currentPlayingActivityType,
                    "datestamp" to getTodaysDate("yyyy-MM-dd"),
                    "is_activity_skipped" to false,
                )
            )
        )
        val coins = response.data?.coins ?: 0
        if (response.status == Status.SUCCESS && coins > 0) {
            dataPreferencesManager.coinsEarnedToday += coins
            savedStateHandle["activityReward"] = ActivityReward.Coins(coins)
        } else {
            savedStateHandle["activityReward"] = ActivityReward.Xp(10)
        }
    }
