/*
 * Adapts the favourites view model's removeFromFavs call into a single-argument callback that
 * forwards the tapped activity unchanged.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.domain.ActivityResponse

class RemoveFromFavouritesHandler (
    private val favoritesViewModel: FavouritesViewModel
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        favoritesViewModel.removeFromFavs(activity)
    }
}
