/*
 * Turns HistoryViewModel.deleteActivity into a (Context, ActivityResponse) -> Unit callback,
 * keeping the argument order the view model expects.
 */
package level.game.utils

import android.content.Context
import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.domain.ActivityResponse

internal class HistoryDeleteActivity(val receiver: HistoryViewModel) : (Context, ActivityResponse) -> Unit {
    override fun invoke(p1: Context, p2: ActivityResponse): Unit = receiver.deleteActivity(p1, p2)
}
