/*
 * Handles a tap on an activity card: it may log a page-visit event, then hands off to
 * navigateToActivityDetails with the user's premium flag. The class is itself a function of
 * (purchased, activity, section), so it can be passed wherever such a callback is expected.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class ActivityClickHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Boolean, ActivityResponse, String) -> Unit {
    override fun invoke(purchased: Boolean, activity: ActivityResponse, section: String) {
        // Events are logged only when the user is premium or the activity's isPaid is anything
        // other than 1.
        if (levelContext.isCurrentUserPremium.value || activity.isPaid != 1) {
            // Only types 1 and 6, or type 2 with a positive seriesId, log an event here.
            if (activity.activityType in listOf(1, 6) || (activity.activityType == 2 && activity.seriesId != null && activity.seriesId!! > 0)) {
                // For example, type 1 with seriesId 5 gives "Workout Series List", and type 1 with
                // a null seriesId gives "Workout Details".
                val pageName =
                    if (activity.activityType == 1 && activity.seriesId != null && activity.seriesId!! > 0) "Workout Series List"
                    else if (activity.activityType == 1) "Workout Details"
                    else if (activity.activityType == 2 && activity.seriesId != null && activity.seriesId!! > 0) "Meditation Series List"
                    else if (activity.activityType == 2) "Meditation Details"
                    else if (activity.activityType == 3) "Music"
                    else if (activity.activityType == 4) "Breathwork"
                    else if (activity.activityType == 5) "Sleep"
                    else if (activity.activityType == 6) "Diary"
                    else ""
                // The section "DFAD" is reported as its own source with an empty sub-section. Any
                // other section is reported under "Today", with the section as the sub-section.
                eventHelper.pageVisitEvent(
                    pageName,
                    if (section == "DFAD") "DFAD" else "Today",
                    if (section == "DFAD") "" else section
                )
            }
        }
        // Runs on every call, even when no event was logged above.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
            imFrom = "Today",
            subSection = section,
            navController = navController,
            activityResponse = activity
        )
    }
}
