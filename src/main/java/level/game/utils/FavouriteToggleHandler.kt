/*
 * Wraps onFavouriteToggled as an (ActivityResponse) -> Unit function value, forwarding each
 * activity to the coach view model unchanged.
 */
package level.game.utils

import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.domain.ActivityResponse

class FavouriteToggleHandler(
    private val coachViewModel: CoachViewModel
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        coachViewModel.onFavouriteToggled(activity)
    }
}
