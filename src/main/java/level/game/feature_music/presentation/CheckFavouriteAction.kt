/*
 * Binds one ActivityResponse to a favourite-check callback, giving a no-argument action that hands
 * over that stored response when invoked.
 */
package level.game.feature_music.presentation

import level.game.level_core.domain.ActivityResponse

internal class CheckFavouriteAction(
    private val checkFavourite: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        checkFavourite(response)
    }
}
