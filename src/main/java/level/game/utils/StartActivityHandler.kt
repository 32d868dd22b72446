/*
 * Handles starting an activity from the journey screen by logging a Start click under the activity
 * name and passing every flag, the stage and series ids, both journey ids and the user's current
 * premium status to navigateToActivityDetails along with the navigation controller and the
 * activity.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_journey.presentation.JourneyState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class StartActivityHandler(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val journeyId: String,
    private val navController: NavHostController,
    private val journeyState: State<JourneyState>
) :
    (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit {
    override fun invoke(
        activity: ActivityResponse,
        isCompleted: Boolean,
        isLocked: Boolean,
        isFree: Boolean,
        stageId: String,
        seriesId: String,
        isActive: Boolean
    ) {
        // A null activity name is logged as an empty string.
        eventHelper.buttonClickedEvent("Start", "Journey", activity.name ?: "")
        // apply makes value refer to the JourneyState held at the moment the callback runs.
        journeyState.apply {
            // This local shadows the constructor journeyId. That is why subSection below is
            // read through this@StartActivityHandler, and the two values may differ.
            val journeyId = value.journeyItem.journey

            // The journey from the state goes in as the journey id, while subSection gets the
            // constructor's journeyId; isCurrentUserPremium is read when the callback runs, not
            // when the handler is created.
            navigateToActivityDetails(
                isActive,
                journeyId.toString(),
                seriesId,
                stageId,
                isLocked,
                isCompleted,
                isFree,
                eventHelper,
                imFrom = "Journey",
                subSection = this@StartActivityHandler.journeyId,
                navController = navController,
                activityResponse = activity,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value
            )
        }
    }
}
