/*
 * Holds one reusable composable lazy-grid item lambda whose only content is SpacerHeight20.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

@Suppress("ClassName")
internal object ComposableSingletonsCoachListScreen2 {
    /**
     * Reading this val always returns the same lambda instance.
     */
    val lambda1: @Composable() (LazyGridItemScope.() -> Unit) = {
        SpacerHeight20()
    }
}
