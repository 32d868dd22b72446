/*
 * Wraps SpacerHeight20 in a composable that can be called only inside a lazy list item scope.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import level.game.level_core.components.SpacerHeight20

@Composable
private fun LazyItemScope.DownloadsSpacerItem(){
    SpacerHeight20()
}
