/*
 * Opens a workout's detail screen from the Body section. A page visit is logged first, except when
 * a premium user opens a paid workout.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class NavigateToWorkoutDetails(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val category:String,
    private val navHostController:NavHostController
):(ActivityResponse) -> Unit{
    /**
     * The event is skipped only when the user is premium and isPaid equals 1. For example, a
     * premium user with isPaid null or 0 still logs it, and a non-premium user always does.
     */
    override fun invoke(it: ActivityResponse) {
        if (!levelContext.isCurrentUserPremium.value
            || it.isPaid == null
            || it.isPaid != 1
        ){
            eventHelper.pageVisitEvent("Workout Details", "Body", category)
        }
        // Navigation runs in every case, and the current premium flag is passed along.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "Body",
            subSection = category,
            navController = navHostController,
            activityResponse = it,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
