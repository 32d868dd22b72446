package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The key 1541315249 must match the trace key in CategoriesListSpacerItem. The cast must keep its
 * three parameters.
 */
object ComposableSingletonsCategoriesListScreen {
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(1541315249, false, CategoriesListSpacerItem) as (LazyItemScope, Composer, Int) -> Unit
}
