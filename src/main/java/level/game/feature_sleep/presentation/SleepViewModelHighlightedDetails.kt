/*
 * Fetches the highlighted activity for page 5 and, when the first entry has a nonzero activity id,
 * fetches that activity's details and stores them as the highlighted sleep story in the UI state.
 * A failed or empty response at either step leaves the state unchanged.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

/* Loads the page 5 highlighted activity and then its full details */
internal suspend fun SleepViewModel.loadHighlightedActivityDetails() {
        val detailToken = jwtBuilder.createJwt(
            mapOf("page" to "5")
        )
        val highlightedResult = sleepRepo.getHighlightedActivity(detailToken)

        if (highlightedResult.status == Status.SUCCESS &&
            highlightedResult.data?.data?.isNotEmpty() == true) {
            // The guard above ensures index 0 exists, so only the first entry is used.
            val activityId = highlightedResult.data!!.data[0].activityId
            if (activityId != 0) {
                val activityToken = jwtBuilder.createJwt(
                    mapOf("activity_id" to activityId)
                )
                val detailsResult = sleepRepo.getSingleActivityDetails(activityToken)

                if (detailsResult.status == Status.SUCCESS) {
                    _sleepUiState.update {
                        it.copy(
                            highlightedSleepStory = detailsResult.data!!.data
                        )
                    }
                }
            }
        }
    }
