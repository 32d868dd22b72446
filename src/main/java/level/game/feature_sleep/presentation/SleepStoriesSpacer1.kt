/*
 * Holds a lazy-list item content lambda that emits the shared SpacerHeight20 component as a gap in
 * the stories list.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

internal val SLEEP_STORIES_SPACER_1: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight20()
}
