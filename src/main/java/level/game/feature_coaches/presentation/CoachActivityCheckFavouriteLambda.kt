/*
 * Binds one activity response to a favourite-check callback so it can be passed on as a
 * no-argument function.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

class CoachActivityCheckFavouriteLambda(
    private val checkFavourite: (ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        checkFavourite(response)
    }
}
