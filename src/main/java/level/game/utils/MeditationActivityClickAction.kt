/*
 * Handles a tap on a meditation activity. It logs a series list page visit when the activity
 * belongs to a series, then opens the activity details in every case. The navigation is tagged
 * with the category and the user's current premium flag.
 */
package level.game.utils

import androidx.navigation.NavHostController

import kotlin.jvm.functions.Function3

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class MeditationActivityClickAction(
    private val eventHelper: EventHelper,
    private val category: String,
    private val navController: NavHostController,
    private val levelContext: LevelContext
) : Function3<ActivityResponse, Boolean, Boolean, Unit> {
    override fun invoke(activity: ActivityResponse, isLocked: Boolean, showAlert: Boolean) {
        // Only type 2 activities with a seriesId above zero log the visit. For example, seriesId 0
        // or null skips the event but still navigates.
        if (activity.activityType == 2 && (activity.seriesId != null) && (activity.seriesId!! > 0)) {
            eventHelper.pageVisitEvent(
                pageName = "Meditation Series List",
                imFrom = "Technique",
                subSection = category
            )
        }
        navigateToActivityDetails(
            navController = navController,
            activityResponse = activity,
            subSection = category,
            imFrom = "Technique",
            eventHelper = eventHelper,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
