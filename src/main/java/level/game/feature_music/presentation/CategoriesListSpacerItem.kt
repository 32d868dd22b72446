/*
 * Provides a singleton composable lazy-list item that draws SpacerHeight20, so a list can reuse
 * one instance as a gap entry.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import level.game.level_core.components.SpacerHeight20

@Suppress("unused")
internal object CategoriesListSpacerItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        SpacerHeight20()
    }
}
