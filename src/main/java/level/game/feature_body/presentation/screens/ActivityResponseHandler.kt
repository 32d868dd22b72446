/*
 * Handles a tap on an activity in the Body section. It may log a page visit, then always passes
 * the activity to navigateToActivityDetails along with the current premium flag. The series id
 * decides which page name is logged.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class ActivityResponseHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : (ActivityResponse, String) -> Unit {
    override fun invoke(activity: ActivityResponse, subSection: String) {
        // Page visits are only logged when the user can actually open the activity
        if (!levelContext.isCurrentUserPremium.value && activity.isPaid == 1) {
        } else {
            // A positive series id logs the series list page; a null, 0 or negative id (for
            // example seriesId = 0) logs Workout Details.
            if (activity.seriesId != null && activity.seriesId!! > 0) {
                eventHelper.pageVisitEvent(
                    pageName = "Workout Series List",
                    imFrom = "Body",
                    subSection = subSection
                )
            } else {
                eventHelper.pageVisitEvent(
                    pageName = "Workout Details",
                    imFrom = "Body",
                    subSection = subSection
                )
            }
        }

        navigateToActivityDetails(
            navController = navHostController,
            activityResponse = activity,
            imFrom = "Body",
            subSection = subSection,
            eventHelper = eventHelper,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
