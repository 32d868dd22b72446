/*
 * Returns a per-index height function that ignores the index and gives the current screen height
 * truncated to Int.
 */
package level.game.feature_journey.presentation

import level.game.level_core.components.LevelContext

internal fun screenHeightProvider(levelContext: LevelContext): (index: Int) -> Int {
  return { _ -> levelContext.screenHeight.value.toInt() }
}
