/*
 * Ignores its integer argument and returns the current screen height from LevelContext, converted
 * to Int.
 */
package level.game.feature_iap.presentation

import level.game.level_core.components.LevelContext

internal class ScreenHeightProvider4(
    private val levelContext: LevelContext,
) : (Int) -> Int {
    override fun invoke(it: Int): Int = levelContext.screenHeight.value.toInt()
}
