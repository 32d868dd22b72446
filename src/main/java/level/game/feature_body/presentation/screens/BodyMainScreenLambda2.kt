/*
 * Keeps a second lazy-list item body that emits SpacerHeight40, giving another fixed gap in the
 * list.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight40

internal object BodyMainScreenLambda2 {
    /**
     * Has the same type and body as BodyMainScreenLambda1, but is kept as its own instance.
     */
    val content: @Composable LazyItemScope.() -> Unit =
            {
                SpacerHeight40()
            }
}
