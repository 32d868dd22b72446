/*
 * Starts a workout. It logs a Start activity event, then opens the workout video screen. The
 * imFrom and subSection values fixed at construction are used by both the event and the route.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import java.util.concurrent.TimeUnit

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class StartWorkoutNavigation(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val navHostController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // A missing coach name or category becomes an empty string. The category is reused in the
        // route.
        val coachName = activity.coachName ?: ""
        val category = activity.category ?: ""
        val timeInSeconds = activity.timeInSeconds
        // Total time is sent as whole minutes and truncates: 600 s gives "10", 90 s gives "1", and
        // a null time gives "0". Skip fields are empty at start.
        eventHelper.activityEvent(
            coachName = coachName,
            activityType = "Workout",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = imFrom,
            subSection = subSection,
            activityId = activity.id.toString(),
            activityName = activity.name.toString(),
            activityUrl = activity.activityUrl.toString(),
            activityCategory = category,
            activityTotalTime = TimeUnit.SECONDS.toMinutes(timeInSeconds?.toLong() ?: 0).toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )
        navHostController.safeNavigate(
            route = Screens.WorkoutVideoParent(
                activityId = activity.id.toString(),
                activityXp = activity.xp.toString(),
                videoTitle = activity.name,
                // Prefer the HLS stream when one is available
                videoUrl = activity.hlsUrl.let {
                    // An empty hlsUrl counts as missing, like null. The event above always reports
                    // activityUrl.
                    if (it.isNullOrEmpty()) activity.activityUrl else it
                },
                imFrom = imFrom,
                subSection = subSection,
                category = category
            )
        )
    }
}
