/*
 * Adapts a three-argument activity click handler to a single-argument one, always passing true
 * then false as the flags.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class ActivityClickedLambda(
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onActivityClicked(activity, true, false)
    }
}
