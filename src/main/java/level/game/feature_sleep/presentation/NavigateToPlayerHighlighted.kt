/*
 * Opens the player for the given activity, always passing the fixed strings "Sleep Meditation" and
 * "Highlighted" along with it.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class NavigateToPlayerHighlighted(
    private val navigateToPlayer: (ActivityResponse, String, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) = navigateToPlayer(it, "Sleep Meditation", "Highlighted")
}
