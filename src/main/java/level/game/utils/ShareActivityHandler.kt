/*
 * Wraps onShareActivity as a (Context, ActivityResponse) -> Unit function value, so an activity
 * can be shared without holding the view model.
 */
package level.game.utils

import android.content.Context
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.domain.ActivityResponse

class ShareActivityHandler(
    private val coachViewModel: CoachViewModel
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(context: Context, activity: ActivityResponse) {
        coachViewModel.onShareActivity(context, activity)
    }
}
