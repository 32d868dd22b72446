package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCategoriesListScreen {
    /**
     * A var holding a LazyItemScope lambda that forwards its own receiver to
     * CategoriesListSpacerItem, shared wherever this object is referenced.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = { CategoriesListSpacerItem(this) }
}
