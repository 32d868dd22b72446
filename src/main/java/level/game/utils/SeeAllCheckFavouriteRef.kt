/*
 * Turns SeeAllViewModel.checkFavourite into a function object that takes an activity, for use as a
 * callback.
 */
package level.game.utils

import level.game.level_core.domain.ActivityResponse
import level.game.utils.see_all.SeeAllViewModel

class SeeAllCheckFavouriteRef(
    private val receiver: SeeAllViewModel
) : (ActivityResponse) -> Unit {
    override fun invoke(p1: ActivityResponse) = receiver.checkFavourite(p1)
}
