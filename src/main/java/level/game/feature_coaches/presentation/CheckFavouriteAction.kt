/*
 * Defers a favourite check: calling it with no arguments passes the captured activity to
 * checkFavourite.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.domain.ActivityResponse

internal class CheckFavouriteAction(
    private val checkFavourite: (ActivityResponse) -> Unit,
    private val activity: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        checkFavourite.invoke(activity)
    }
}
