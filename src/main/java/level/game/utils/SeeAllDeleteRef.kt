/*
 * Turns SeeAllViewModel.deleteActivity into a two-argument function object, passing on the Context
 * and the activity unchanged and in order.
 */
package level.game.utils

import android.content.Context

import level.game.level_core.domain.ActivityResponse
import level.game.utils.see_all.SeeAllViewModel

class SeeAllDeleteRef(
    private val receiver: SeeAllViewModel
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(
        p1: Context,
        p2: ActivityResponse,
    ) = receiver.deleteActivity(p1, p2)
}
