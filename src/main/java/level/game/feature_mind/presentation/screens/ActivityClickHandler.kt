/*
 * Adapts a three-argument activity click callback into a one-argument function that always passes
 * false for both Boolean flags.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class ActivityClickHandler(
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) = onActivityClicked(it, false, false)
}
