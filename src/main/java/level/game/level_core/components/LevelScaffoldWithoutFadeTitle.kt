/*
 * Emits the title only when one is supplied; a null title leaves the slot empty.
 */
package level.game.level_core.components

import androidx.compose.runtime.Composable

@Composable
internal fun LevelScaffoldWithoutFadeTitle(
    title: (@Composable () -> Unit)?
) {
    if (title != null) {
        title()
    }
}
