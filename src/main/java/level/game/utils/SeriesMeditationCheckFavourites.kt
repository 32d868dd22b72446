/*
 * Wraps the meditation view model's favourites check as an (ActivityResponse) -> Unit callback, so
 * it can be passed where such a function is expected.
 */
package level.game.utils

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class SeriesMeditationCheckFavourites(
    private val meditationViewModel: MeditationViewModel
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        meditationViewModel.onCheckFavourites(activity)
    }
}
