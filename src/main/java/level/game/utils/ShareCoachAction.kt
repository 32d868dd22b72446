/*
 * Zero-argument coach share action; context and coachId are fixed when it is built and sent as an
 * onShareClicked event each time it runs.
 */
package level.game.utils

import android.content.Context
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

class ShareCoachAction(
    private val coachViewModel: CoachViewModel,
    private val context: Context,
    private val coachId: String?,
) : () -> Unit {
    override fun invoke() {
        coachViewModel.onEvent(
            CoachScreenEvents.onShareClicked(
                context = context,
                coachId = coachId.orEmpty()
            )
        )
    }
}
