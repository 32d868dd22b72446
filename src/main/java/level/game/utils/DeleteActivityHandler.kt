/*
 * Adapts the favourites view model's OnDeleteCLicked call into a (Context, ActivityResponse)
 * callback, passing both arguments straight through.
 */
package level.game.utils

import android.content.Context
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.domain.ActivityResponse

class DeleteActivityHandler(
    private val favoritesViewModel: FavouritesViewModel
) : (Context, ActivityResponse) -> Unit {

    override fun invoke(contex: Context, activity: ActivityResponse) {
        favoritesViewModel.OnDeleteCLicked(contex, activity)
    }

}
