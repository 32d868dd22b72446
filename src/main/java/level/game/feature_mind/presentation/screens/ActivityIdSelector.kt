/*
 * Returns an activity's id, widened to Any, as a function object.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal object ActivityIdSelector : (ActivityResponse) -> Any {
    override fun invoke(it: ActivityResponse): Any = it.id
}
