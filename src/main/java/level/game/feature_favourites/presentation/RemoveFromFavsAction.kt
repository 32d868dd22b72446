/*
 * Binds one activity to the removal callback, so calling it with no arguments passes that activity
 * to onRemovedFromFavs.
 */
package level.game.feature_favourites.presentation

import level.game.level_core.domain.ActivityResponse

internal class RemoveFromFavsAction(
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {

    override fun invoke() {
        onRemovedFromFavs(response)
    }
}
