/*
 * Handles a category pick by clearing focus first and then passing the category on to
 * onCategorySelected.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusManager

internal class SearchScreenCategorySelected(
    private val focusManager: FocusManager,
    private val onCategorySelected: (String) -> Unit
) :
    (String) -> Unit {
    override fun invoke(category: String) {
        focusManager.clearFocus()
        onCategorySelected.invoke(category)
    }
}
