/*
 * Holds a lazy-list item content lambda that emits the shared SpacerHeight40 component as another
 * gap in the stories list.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

internal val SLEEP_STORIES_SPACER_3: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight40()
}
