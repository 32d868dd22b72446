/*
 * Turns HistoryViewModel.onShareActivity into a (Context, ActivityResponse) -> Unit callback,
 * passing both arguments on in order.
 */
package level.game.utils

import android.content.Context
import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.domain.ActivityResponse

internal class HistoryShareActivity(val receiver: HistoryViewModel) : (Context, ActivityResponse) -> Unit {
    override fun invoke(p1: Context, p2: ActivityResponse): Unit = receiver.onShareActivity(p1, p2)
}
