/*
 * Wraps a screen callback as a function object, forwarding each requested screen unchanged.
 */
package level.game.feature_performance.presentation

import level.game.level_core.constants.Screens

class NavigateHandler(
    private val onNavigate: (Screens) -> Unit
) : (Screens) -> Unit {
    override fun invoke(screen: Screens) {
        onNavigate(screen)
    }
}
