/*
 * Logs a workout start event and then navigates to the workout video screen. Constructor values
 * fix the activity, source and download flag, and each call supplies the video details; the
 * event's imFrom comes from the constructor, while the destination's imFrom comes from the call.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class WorkoutVideoNavigation(
    private val eventHelper: EventHelper,
    private val outerImFrom: String,
    private val subSection: String,
    private val activityId: String,
    private val navController: NavHostController,
    private val isFromDownloads: Boolean
) : (String, String, String, String, String, String, String) -> Unit {
    /**
     * Parameters follow the function type's seven String positions, so callers must pass them in
     * this order.
     */
    override fun invoke(
        activityTitle: String,
        videoUrl: String,
        imFrom: String,
        activityXp: String,
        category: String,
        timeInSeconds: String,
        coachName: String
    ) {
        // Total time is sent as whole minutes: "150" seconds becomes 2 because toMinutes
        // truncates, and the literal string "null" becomes 0.
        eventHelper.activityEvent(
            coachName = coachName,
            activityType = "Workout",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = outerImFrom,
            subSection = subSection,
            activityId = activityId,
            activityName = activityTitle,
            activityUrl = videoUrl,
            activityCategory = category,
            activityTotalTime = TimeUnit.SECONDS.toMinutes(if (timeInSeconds != "null") timeInSeconds.toLong() else 0L).toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )
        navController.safeNavigate(
            Screens.WorkoutVideoParent(
                activityId = activityId,
                activityXp = activityXp,
                videoTitle = activityTitle,
                videoUrl = videoUrl,
                isFromDownloads = isFromDownloads,
                imFrom = imFrom,
                subSection = subSection,
                category = category
            )
        )
    }
}
