/*
 * Wraps navigation to an activity's detail screen as a function object that takes the activity, a
 * source label and a sub-section, so callers can hold it as a plain lambda.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class SleepActivityDetailsAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
) : ((ActivityResponse, String, String) -> Unit) {

    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) {
        // The premium flag is read on each call, so every navigation uses the value current at
        // that moment rather than one fixed when the action was built.
        navigateToActivityDetails(
            imFrom = imFrom,
            subSection = subSection,
            eventHelper = eventHelper,
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }

}
