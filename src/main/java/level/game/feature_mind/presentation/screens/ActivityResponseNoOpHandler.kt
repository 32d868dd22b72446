/*
 * A function object that accepts an activity response and ignores it.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal object ActivityResponseNoOpHandler : (ActivityResponse) -> Unit {

    override fun invoke(response: ActivityResponse) {}

}
