/*
 * Renders one state-selection row: the indexed entry is cast to String, shown as a CategoryItem
 * title, and marked selected when it equals selectedState; clicks go to a remembered
 * StateSelectedAction.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.level_core.components.CategoryItem
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor

class StatesSelectionItemContent(
    private val items: List<Any?>,
    private val onStateSelected: (String) -> Unit,
    private val selectedState: String,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Entries must be String; selection is exact, case-sensitive equality, so "Yoga" does not
        // match "yoga".
        val item: String = items[index] as String
        // Selection handler is kept across recompositions until the callback changes.
        val onClick = remember(onStateSelected) {
            StateSelectedAction(onStateSelected)
        }
        CategoryItem(
            onClick = onClick,
            title = item,
            color = purpleIconColor,
            typography = levelCompactTypography,
            isSelected = item == selectedState,
        )
    }

}
