/*
 * Sends a load-details event to the coach view model, turning a null coachId into an empty string.
 */
package level.game.utils

import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

suspend fun loadCoachDetails(
    coachViewModel: CoachViewModel,
    coachId: String?,
) {
    coachViewModel.onEvent(CoachScreenEvents.LoadCoachDetails(coachId = coachId ?: ""))
}
