/*
 * Handles a tap on a personal coach activity by possibly logging a page visit through EventHelper,
 * then opening the activity via navigateToActivityDetails. Both are tagged "Personal Coach", and
 * the premium flag is read from LevelContext at tap time.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

internal class PersonalCoachActivityClick(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // A page visit is logged only for workouts, diaries and meditation series; navigation always happens.
        if (levelContext.isCurrentUserPremium.value || activity.isPaid != 1) {
            // A null seriesId counts as 0. For example, type 2 with seriesId 7 passes, but type 2
            // with a null seriesId does not.
            if (activity.activityType in listOf(1, 6) || (activity.activityType == 2 && (activity.seriesId ?: 0) > 0)) {
                eventHelper.pageVisitEvent(
                    pageName = when (activity.activityType) {
                        3 -> "Music"
                        4 -> "Breathwork"
                        5 -> "Sleep"
                        2 -> when {
                            (activity.seriesId ?: 0) > 0 -> "Meditation Series List"
                            else -> "Meditation Details"
                        }

                        // Type 1 with seriesId 3 logs "Workout Series List", while type 1 with a
                        // null seriesId logs "Workout Details".
                        1 -> when {
                            (activity.seriesId ?: 0) > 0 -> "Workout Series List"
                            else -> "Workout Details"
                        }

                        6 -> "Diary"
                        else -> ""
                    },
                    imFrom = "Personal Coach",
                )
            }
        }
        // A null activityType is passed as 0 when the subsection name is looked up.
        navigateToActivityDetails(
            imFrom = "Personal Coach",
            subSection = getActivityNameFromType(activity.activityType ?: 0),
            activityResponse = activity,
            eventHelper = eventHelper,
            navController = navController,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
