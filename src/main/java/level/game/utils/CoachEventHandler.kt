/*
 * Forwards every CoachScreenEvents value it receives to the view model's onEvent, as a
 * single-argument function value.
 */
package level.game.utils

import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

class CoachEventHandler(
    private val coachViewModel: CoachViewModel
) : (CoachScreenEvents) -> Unit {
    override fun invoke(event: CoachScreenEvents) {
        coachViewModel.onEvent(event)
    }
}
