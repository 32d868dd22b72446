/*
 * Navigation callback that ignores the given screen and does nothing.
 */
package level.game.feature_performance.presentation

import level.game.level_core.constants.Screens

internal object PerformanceMyActivityNavigate : (Screens) -> Unit {
    override fun invoke(screen: Screens) = Unit
}
