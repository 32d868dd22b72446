/*
 * No-argument callback that calls deselectCategory on the favourites view model each time it runs.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel

class FavouritesDeselectClick(
    private val favoritesViewModel: FavouritesViewModel
) : () -> Unit {
    override fun invoke() {
        favoritesViewModel.deselectCategory()
    }
}
