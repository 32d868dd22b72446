/*
 * Captures the padding and returns a LazyListScope block that, when run, calls content with it.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope

internal fun LevelScaffoldLazyContent(
    content: LazyListScope.(PaddingValues) -> Unit,
    it: PaddingValues
): (LazyListScope.() -> Unit) {
    return {
        content(it)
    }
}
