/*
 * Handles a tap on a favourite activity: it may log a page visit tagged "My Favorite", then hands
 * the activity to the shared navigation helper along with the user's current premium state.
 * Whether to log, and which page name to use, both depend on the activity type and series id.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

class FavoriteActivityClickHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // The page visit is logged only when the activity is not locked for a free user
        if ((levelContext.isCurrentUserPremium.value || activity.isPaid != 1) &&
            (activity.activityType in listOf(1, 6) ||
                (activity.activityType == 2 && activity.seriesId != null && activity.seriesId!! > 0))
        ) {
            // For example, type 1 with seriesId 3 gives "Workout Series List", while seriesId 0 or
            // null gives "Workout Details"; any type not listed gives an empty name.
            val pageName = when (activity.activityType) {
                1 -> if (activity.seriesId != null) {
                    if (activity.seriesId!! > 0) "Workout Series List" else "Workout Details"
                } else {
                    "Workout Details"
                }
                4 -> "Breathwork"
                2 -> if (activity.seriesId != null) {
                    if (activity.seriesId!! > 0) "Meditation Series List" else "Meditation Details"
                } else {
                    "Meditation Details"
                }
                6 -> "Diary"
                21 -> "Wisdom"
                5 -> "Sleep"
                else -> ""
            }
            eventHelper.pageVisitEvent(pageName, "My Favorite")
        }
        // Navigation runs whether or not the visit was logged, and a null activityType is passed
        // as 0 when looking up the subsection name.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "My Favorite",
            subSection = getActivityNameFromType(activity.activityType ?: 0),
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
