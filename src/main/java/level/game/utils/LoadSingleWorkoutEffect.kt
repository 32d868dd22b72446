/*
 * Requests the single workout data for one activity id by sending a GetSingleWorkoutData event to
 * the body section view model.
 */
package level.game.utils

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

class LoadSingleWorkoutEffect(
    private val bodyViewModel: BodySectionViewModel,
    private val activityId: String
) {
    suspend operator fun invoke() {
        bodyViewModel.onEvent(BodySectionEvents.GetSingleWorkoutData(activityId))
    }
}
