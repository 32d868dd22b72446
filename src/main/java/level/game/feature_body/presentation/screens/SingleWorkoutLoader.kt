/*
 * Requests one workout's data from the view model for an id fixed at construction; each load call
 * sends the request again.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class SingleWorkoutLoader(
    private val viewModel: BodySectionViewModel,
    private val activityId: String
) {
    fun load() {
        viewModel.onEvent(BodySectionEvents.GetSingleWorkoutData(activityId))
    }
}
