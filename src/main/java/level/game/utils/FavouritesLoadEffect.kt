/*
 * Suspending wrapper that has the favourites view model load data for an activity type.
 */
package level.game.utils

import level.game.feature_favourites.presentation.FavouritesViewModel

suspend fun favouritesLoadEffect(favoritesViewModel: FavouritesViewModel, activityType: Int) {
    favoritesViewModel.loadData(activityType)
}
