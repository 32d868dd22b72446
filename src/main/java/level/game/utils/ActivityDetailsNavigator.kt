/*
 * Adapts a navigation call into an (ActivityResponse, String) -> Unit function value that a screen
 * can pass around without holding the controller or context.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class ActivityDetailsNavigator(
    private val eventHelper: EventHelper,
    private val coachName: String?,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
) : (ActivityResponse, String) -> Unit {

    override fun invoke(activity: ActivityResponse, imFrom: String) {
        // The premium flag is read from levelContext on each call rather than at construction, and
        // a null coachName becomes an empty sub-section.
        level.game.level_core.extensions.navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = imFrom,
            subSection = coachName ?: "",
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium().value
        )
    }
}
