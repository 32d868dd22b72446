/*
 * Holds a lazy-list item body that emits SpacerHeight20, giving a short gap between list entries.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

internal object WorkoutSeriesScreenLambda1 {
    /**
     * Reads no state, so each call draws the same gap.
     */
    val content: @Composable LazyItemScope.() -> Unit =
            {
                SpacerHeight20()
            }
}
