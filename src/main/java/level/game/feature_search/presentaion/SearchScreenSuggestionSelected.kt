/*
 * Handles a picked suggestion: focus is cleared, the suggestion is searched as the query, and
 * suggestions are hidden.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusManager

internal class SearchScreenSuggestionSelected(
    private val focusManager: FocusManager,
    private val onSearch: (String) -> Unit,
    private val toggleSearchSuggestions: (Boolean) -> Unit
) :
    (String) -> Unit {
    override fun invoke(suggestion: String) {
        focusManager.clearFocus()
        onSearch.invoke(suggestion)
        toggleSearchSuggestions.invoke(false)
    }
}
