/*
 * Starts a workout video. It logs a Start analytics event for the activity, then navigates to the
 * workout video screen with the chosen stream URL. imFrom and subSection come from the constructor
 * and feed both the event and the route, so the two stay in step.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class WorkoutVideoNavigator(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(workoutVideoData: ActivityResponse) {
        // Total time is whole minutes from timeInSeconds, rounded down, and a missing value counts
        // as 0: for example, 150 seconds is sent as "2". Both skip fields are sent empty.
        eventHelper.activityEvent(
            coachName = workoutVideoData.coachName ?: "",
            activityType = "Workout",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = imFrom,
            subSection = subSection,
            activityId = workoutVideoData.id.toString(),
            activityName = workoutVideoData.name.toString(),
            activityUrl = workoutVideoData.activityUrl.toString(),
            activityCategory = workoutVideoData.category ?: "",
            activityTotalTime = TimeUnit.SECONDS
                .toMinutes(workoutVideoData.timeInSeconds?.toLong() ?: 0L)
                .toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )
        // Prefer the HLS stream when one is available
        val videoUrl = if (workoutVideoData.hlsUrl?.isNotEmpty() == true) {
            // Chosen only when hlsUrl is non-null and has at least one character; a null or empty
            // value falls through to activityUrl.
            workoutVideoData.hlsUrl
        } else {
            // This is the same URL reported in the event above, so the logged URL and the played
            // URL match when no HLS stream exists.
            workoutVideoData.activityUrl
        }
        navController.safeNavigate(
            Screens.WorkoutVideoParent(
                activityId = workoutVideoData.id.toString(),
                activityXp = workoutVideoData.xp.toString(),
                videoTitle = workoutVideoData.name ?: "",
                videoUrl = videoUrl,
                imFrom = imFrom,
                subSection = subSection,
                category = workoutVideoData.category ?: ""
            )
        )
    }
}
