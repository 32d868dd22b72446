/*
 * Holds three reusable composable lazy-list item lambdas. Two show SpacerHeight40 and one shows
 * SpacerHeight20. Each is a val in an object, so every read gets the same instance.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40

@Suppress("ClassName")
internal object ComposableSingletonsCoachDetailsScreen {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    /**
     * Same body as lambda1, but a separate lambda, so changing one leaves the other unchanged.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    val lambda3: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight20()
    }
}
