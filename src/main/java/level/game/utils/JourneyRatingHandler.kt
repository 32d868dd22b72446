/*
 * Handles the rate-journey action by reading the current JourneyState, logging a click and a page
 * visit under the described activity's name, and opening the rating route with launchSingleTop set
 * through SingleTopOptions.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_journey.presentation.JourneyState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class JourneyRatingHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyState: State<JourneyState>
) :
    () -> Unit {
    override fun invoke() {
        // Every read of journeyState.value happens when the callback runs, so the values reflect
        // the state at click time, not at construction.
        eventHelper.buttonClickedEvent(
            buttonName = "Rate Journey",
            "Journey",
            journeyState.value.descActivity?.name ?: ""
        )

        eventHelper.pageVisitEvent(
            pageName = "Journey Rating",
            "Journey",
            journeyState.value.descActivity?.name ?: ""
        )

        // A missing activity or image falls back to an empty string.
        val imageUrl = journeyState.value.descActivity?.activityImage ?: ""
        // The series wins when present: a series with id 12 gives "seriesId=12", otherwise an
        // activity with id 7 gives "activityId=7".
        val title = if (journeyState.value.descSeries != null) {
            "seriesId=${journeyState.value.descSeries?.seriesId}"
        } else {
            "activityId=${journeyState.value.descActivity?.id}"
        }
        // seriesId and activityId call toString on a nullable value, so a missing series or
        // activity gives the text "null", while the other text fields fall back to an empty
        // string.
        navController.safeNavigate(
            route = Screens.JourneyRatingPage(
                imageUrl = imageUrl,
                seriesName = journeyState.value.descSeries?.name ?: "",
                coachName = journeyState.value.descActivity?.coachName ?: "",
                journeyId = journeyState.value.journeyItem.journey.toString(),
                seriesId = journeyState.value.descSeries?.seriesId.toString(),
                activityId = journeyState.value.descActivity?.id.toString()
            ),
            builder = SingleTopOptions
        )
    }
}
