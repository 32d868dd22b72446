/*
 * Composable content that shows search suggestions for the current query and wires each pick to
 * SearchScreenSuggestionSelected, which clears focus, searches and hides suggestions.
 */
package level.game.feature_search.presentaion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

internal class SearchScreenSuggestionsContent(
    private val searchQuery: String,
    private val searchSuggestions: List<String>,
    private val focusManager: FocusManager,
    private val onSearch: (String) -> Unit,
    private val toggleSearchSuggestions: (Boolean) -> Unit
) :
    @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {

        // Only the first three suggestions are passed: a list of five yields three, a list of two
        // yields both, and an empty list stays empty.
        SearchHintColumn(
            currentText = searchQuery,
            searchSuggestions =
            searchSuggestions.take(3),
            onSearch =
            SearchScreenSuggestionSelected(
                focusManager = focusManager,
                onSearch = onSearch,
                toggleSearchSuggestions = toggleSearchSuggestions
            ),
        )
    }
}
