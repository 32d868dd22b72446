/*
 * Adapts MeditationViewModel.deleteActivity to a (Context, ActivityResponse) -> Unit function. The
 * Any? receiver is cast on every call, so it must be a MeditationViewModel.
 */
package level.game.utils

import android.content.Context


import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityReference(private val receiver: Any?) : Function2<Context, ActivityResponse, Unit> {
    override fun invoke(p0: Context, p1: ActivityResponse) {
        (this.receiver as MeditationViewModel).deleteActivity(p0, p1)
    }
}
