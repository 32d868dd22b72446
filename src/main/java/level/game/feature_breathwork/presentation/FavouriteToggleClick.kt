/*
 * Wraps the favourite toggle callback as a function object and forwards each clicked activity to
 * it unchanged.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.domain.ActivityResponse

internal class FavouriteToggleClick(
    val onFavouriteToggled: (ActivityResponse) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onFavouriteToggled.invoke(activity)
    }
}
