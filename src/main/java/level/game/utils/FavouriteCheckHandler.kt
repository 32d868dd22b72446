/*
 * Wraps checkFavourite as an (ActivityResponse) -> Unit function value that forwards each activity
 * to the coach view model.
 */
package level.game.utils

import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.domain.ActivityResponse

class FavouriteCheckHandler(
    private val coachViewModel: CoachViewModel
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        coachViewModel.checkFavourite(activity)
    }
}
