/*
 * Opens an activity's details screen by calling navigateToActivityDetails with the held
 * EventHelper and NavHostController, while imFrom and subSection come from the caller unchanged.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class SleepDetailsNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext
) : (ActivityResponse, String, String) -> Unit {
    
    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) {
        // The premium flag is read from levelContext on each call, so each navigation uses the
        // current value rather than one captured when this object was built.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = imFrom,
            subSection = subSection,
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
