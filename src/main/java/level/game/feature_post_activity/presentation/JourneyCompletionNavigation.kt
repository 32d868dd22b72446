/*
 * Picks the screen shown after a journey step finishes: a milestone screen for the last stage or
 * last journey, otherwise a feedback screen for the last series. Each branch reports a page visit
 * through eventHelper before it navigates.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

// Function to handle journey completion navigation logic
 internal suspend fun journeyCompletionNavigation(
    isLastStage: Boolean,
    isLastJourney: Boolean,
    eventHelper: EventHelper,
    journeyName: String,
    navHostController: NavHostController,
    stageUrl: String,
    stageText: String,
    journeyId: String,
    isLastSeries: Boolean,
    seriesId: String
) {
    // This check comes first, so a last series that is also a last stage or last journey goes to
    // the milestone screen. If all three flags are false, nothing happens.
    if (isLastStage || isLastJourney) {
        eventHelper.pageVisitEvent(
            "Journey Stage",
            "Journey", journeyName
        )
        navHostController.safeNavigate(
            route = Screens.JourneyMilestoneScreen(
                isLastJourney = isLastJourney,
                stageUrl = stageUrl,
                stageText = stageText,
                journeyName = journeyName,
                journeyId = journeyId
            ),
            JourneyMilestonePopUp
        )
    } else if (isLastSeries) {
        // When the series is completed
        eventHelper.pageVisitEvent("Journey Feedback","Journey",journeyName)
        // This branch runs only when isLastStage and isLastJourney are both false, so both
        // arguments are always false here. For example, the flags (false, false, true) lead to
        // this screen.
        navHostController.safeNavigate(
            Screens.JourneyFeedbackScreen(
                journeyId = journeyId,
                isLastJourney = isLastJourney,
                isLastSeries = isLastSeries,
                isLastStage = isLastStage,
                seriesId = seriesId
            ),
            JourneyFeedbackNavOptions
        )
    }
}
