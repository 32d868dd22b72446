/*
 * Opens the details screen for an activity tapped in a see-all list. The list's current tag is
 * passed as the sub-section, along with the user's premium flag.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.getActivityNameFromType

class SeeAllActivityClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
    private val tagType: MutableState<String>
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // A null activityType is mapped as 0 before the source name is looked up. tagType and the
        // premium flag are read on each tap, so later changes to either are picked up.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = getActivityNameFromType(activity.activityType ?: 0),
            subSection = tagType.value,
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
