/*
 * Starts a workout video. Each call logs a workout start event, then opens the video screen only
 * when the needed fields are present. The source, subsection, activity id and downloads flag are
 * fixed at construction, while per-video values come through invoke.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import java.util.concurrent.TimeUnit

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Invoke takes seven Strings, so callers must pass them in the exact order of the parameters
 * below.
 */
class WorkoutVideoStartHandler(
    private val eventHelper: EventHelper,
    private val sourceFrom: String,
    private val subSection: String,
    private val activityId: String?,
    private val navHostController: NavHostController,
    private val isFromDownloads: Boolean
) : (String, String, String, String, String, String, String) -> Unit {
    /**
     * A timeInSeconds of "null" counts as 0; any other value is converted to whole minutes,
     * rounded down, so "150" logs "2" and "59" logs "0". A null activityId is logged as an empty
     * string.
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
        // The start event is logged before the checks below, so it is sent even when no navigation
        // follows. Both skip times are logged as "".
        eventHelper.activityEvent(
            coachName = coachName,
            activityType = "Workout",
            activityAction = EventHelper.ActivityAction.Start,
            imFrom = sourceFrom,
            subSection = subSection,
            activityId = activityId ?: "",
            activityName = activityTitle,
            activityUrl = videoUrl,
            activityCategory = category,
            activityTotalTime = TimeUnit.SECONDS.toMinutes(if (timeInSeconds != "null") timeInSeconds.toLong() else 0L)
                .toString(),
            activitySkipTime = "",
            activitySkipTimePercent = ""
        )
        // imFrom, timeInSeconds and coachName are not checked here. The route takes imFrom from
        // sourceFrom and uses the activityId fixed at construction.
        if (!activityId.isNullOrEmpty() && activityXp.isNotEmpty() && activityTitle.isNotEmpty() && videoUrl.isNotEmpty() && category.isNotEmpty()) {
            navHostController.safeNavigate(
                route = Screens.WorkoutVideoParent(
                    activityId = activityId,
                    activityXp = activityXp,
                    videoTitle = activityTitle,
                    videoUrl = videoUrl,
                    isFromDownloads = isFromDownloads,
                    imFrom = sourceFrom,
                    subSection = subSection,
                    category = category
                )
            )
        }
    }
}
