/*
 * Callback object that passes each selected category string straight to the favourites view model.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel

class FavouritesCategorySelected(
    private val favoritesViewModel: FavouritesViewModel
) : (String) -> Unit {
    override fun invoke(category: String) {
        favoritesViewModel.onCategorySelected(category)
    }
}
