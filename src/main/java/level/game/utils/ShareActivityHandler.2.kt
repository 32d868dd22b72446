package level.game.utils

import android.content.Context
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Adapts sharing to a (Context, ActivityResponse) callback, passing both arguments straight to
 * ShareActivity.
 */
class ShareActivityHandler(
    private val favoritesViewModel: FavouritesViewModel
) : (Context, ActivityResponse) -> Unit {
    override fun invoke(
        context: Context,
        activity: ActivityResponse
    ) {
        favoritesViewModel.ShareActivity(context, activity)
    }
}
