/*
 * Runs the optional actions inside the caller's Row and emits nothing when actions is null.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.LevelScaffoldTopBarActions(
  actions: (@Composable RowScope.() -> Unit)?
) {
    if (actions != null) {
        actions()
    }
}
