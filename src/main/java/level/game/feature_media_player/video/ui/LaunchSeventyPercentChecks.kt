/*
 * Runs the end-of-activity work once a video passes 70 percent of its length. Two coroutines are
 * launched on the given scope. The first sends a finished-activity event and then either saves an
 * offline completion record or calls the signed completion API, followed by one-time lifecycle
 * events. The second asks for a coin reward and stores the outcome in savedStateHandle under
 * "activityReward". Each coroutine is guarded by a flag (isCompletedApiCalled, coinsRewarded) that
 * is set before its network call, so repeated progress updates do not resend it.
 */
package level.game.feature_media_player.video.ui

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.OfflineCompletedActivity

/**
 * Meant to be called on every progress update with the latest position. It returns as soon as both
 * jobs are launched, without waiting for either to finish. If totalDuration is 0 and the position
 * is 0, both ratios are NaN, which fails every comparison, so nothing fires.
 */
suspend fun VideoPlayerViewModel.launchSeventyPercentChecks(
    scope: CoroutineScope,
    currentProgress: Long,
    totalDuration: Long
) {
    scope.launch {
        // Uses the raw position with skipped time included. For example, 45000 of 60000 gives
        // 0.75, which passes the threshold.
        val progressPercentage = currentProgress.toFloat() / totalDuration
        if (progressPercentage > 0.7f && !isCompletedApiCalled) {
            // Set before the suspending calls so that updates arriving during the request do not
            // report the completion again.
            isCompletedApiCalled = true
            // More than 30 percent skipped marks the activity as skipped. For example, 20000
            // skipped of 60000 gives 0.33, so this is true.
            val skipPercentage = (totalSkippedDuration.toFloat() / totalDuration) > 0.3f
            // Activity type "1" is labelled Workout, and any other value is reported as
            // Breathwork.
            eventHelper.activityEvent(
                currentCoachName,
                if (activityType == "1") "Workout" else "Breathwork",
                EventHelper.ActivityAction.Finished,
                imFrom,
                subSection,
                activityId,
                currentWorkoutName,
                currentPlayingVideoUrl.toString(),
                currentWorkoutCategory,
                TimeUnit.SECONDS.toMinutes(player.duration).toString(),
                TimeUnit.SECONDS.toMinutes(player.currentPosition).toString(),
                progress.toString()
            )
            // Downloaded playback records the completion locally instead of calling the API.
            // activityXp and activityType must parse as integers, or toInt throws.
            if (isPlayingFromDownloads) {
                val offlineCompletedActivity = OfflineCompletedActivity(
                    activityXp.toInt(),
                    activityId,
                    activityType.toInt(),
                    getTodaysDate("yyyy/MM/dd"),
                    skipPercentage
                )
                commonOfflineRepo.saveOfflineCompletedActivity(offlineCompletedActivity)
            } else {
                // The level is force-unwrapped, so userData must already hold a level when this
                // runs.
                val payload = jwtBuilder.createJwt(
                    mapOf(
                        "xp" to activityXp,
                        "activity_id" to activityId,
                        "activity_type" to activityType,
                        "level" to userData.value.level!!,
                        "completed_at" to getTodaysDate("yyyy/MM/dd"),
                        "is_activity_skipped" to skipPercentage,
                        "iam_from" to imFrom,
                    )
                )
                val res = mediaRepo.callTaskCompletedApi(payload)
                // On failure the flag is cleared so a later progress update reports again.
                when (res.status) {
                    Status.SUCCESS -> {}
                    else -> {
                        isCompletedApiCalled = false
                    }
                }
            }
            // Each preference flag sends its pair of events once and is then cleared. This happens
            // whether or not the completion call succeeded.
            if (dataPreferencesManager.callEventOnboarded) {
                eventHelper.logFacebookEvent("lvlmt_android_user_onboarded")
                eventHelper.logFirebaseEvent("lvlana_android_user_onboarded")
                dataPreferencesManager.callEventOnboarded = false
            }
            if (dataPreferencesManager.callEventActivated) {
                eventHelper.logFacebookEvent("lvlmt_android_user_activated")
                eventHelper.logFirebaseEvent("lvlana_android_user_activated")
                dataPreferencesManager.callEventActivated = false
            }
            // Only the values 1 and 3 send events. Any other value logs nothing, and the counter
            // is left unchanged here.
            when (dataPreferencesManager.activitiesAfter28days) {
                1 -> {
                    eventHelper.logFacebookEvent("lvlmt_android_user_retained")
                    eventHelper.logFirebaseEvent("lvlana_android_user_retained")
                }

                3 -> {
                    eventHelper.logFacebookEvent("lvlmt_android_user_sustained")
                    eventHelper.logFirebaseEvent("lvlana_android_user_sustained")
                }
            }
        }
    }

    scope.launch {
        // Unlike the completion check, skipped time is subtracted first. For example, 50000 minus
        // 10000 skipped, over 60000, gives 0.67, so completion can fire while coins are still
        // withheld.
        if ((currentProgress.toFloat() - totalSkippedDuration) / totalDuration > 0.7f) {
            // Nothing in this function clears the flag, even when the request fails.
            if (!coinsRewarded) {
                coinsRewarded = true
                val payload = jwtBuilder.createJwt(
                    mapOf(
                        "activity_id" to activityId,
                        "activity_type" to activityType,
                        "datestamp" to getTodaysDate("yyyy-MM-dd"),
                        "is_activity_skipped" to false,
                    )
                )
                val response = mediaRepo.getCoins(payload)
                when (response.status) {
                    Status.SUCCESS -> {
                        val coins = response.data
                        if (coins != null) {
                            // A positive amount adds to today's tally and the remaining-coins
                            // counter and shows a coin reward. Zero or less falls back to a 10 XP
                            // reward.
                            if (coins.coins > 0) {
                                dataPreferencesManager.coinsEarnedToday = dataPreferencesManager.coinsEarnedToday + coins.coins
                                eventHelper.incrementOrDecrementValues("Remaining Coins", coins.coins, true)
                                savedStateHandle["activityReward"] =
                                    ActivityReward.Coins(coins.coins)
                            } else {
                                savedStateHandle["activityReward"] = ActivityReward.Xp(10)
                            }
                        }
                    }

                    else -> {
                        // A failed request also shows the 10 XP fallback. A successful response
                        // with null data stores no reward at all.
                        savedStateHandle["activityReward"] = ActivityReward.Xp(10)
                    }
                }
            }
        }
    }
}
