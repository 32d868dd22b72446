/*
 * Wraps the view model's activity deletion as a (Context, ActivityResponse) -> Unit function
 * value, passing both arguments through unchanged.
 */
package level.game.utils

import android.content.Context
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.domain.ActivityResponse

class CoachDeleteHandler(
    private val coachViewModel: CoachViewModel
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(
        context: Context,
        activity: ActivityResponse
    ) {
        coachViewModel.deleteActivity(
            context,
            activity
        )
    }
}
