/*
 * Callable object that forwards the workout fixed at construction to the favourite toggle
 * callback.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class CategoryScreenContentFavouriteLambda(
    private val onFavouriteToggled: (ActivityResponse) -> Unit,
    private val workout: ActivityResponse
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // The passed activity is ignored.
        onFavouriteToggled(workout)
    }
}
