/*
 * Binds one activity so that a no-argument call passes it to checkFavorite.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class CheckFavouriteAction(
    private val checkFavorite: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        checkFavorite(response)
    }

}
