/*
 * Builds a full-width search bar as a list item; tapping it opens the search screen. It shows
 * category names from string resources as placeholders, keeps the query and hint empty, and passes
 * SearchQueryIgnored as the change handler.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.SearchBar
import level.game.level_resources.R

internal class UiSearchBarItem(
    val goToSearch: () -> Unit,
    val typography: Typography
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth()
        // These strings are resolved on each composition, so the placeholders follow the current
        // resources and locale.
        val list = listOf(
            stringResource(R.string.meditations),
            stringResource(R.string.workout),
            stringResource(R.string.stories),
            stringResource(R.string.music),
        )
        // The wrapping lambda is remembered with goToSearch as its key, so SearchBar gets a stable
        // callback across recompositions.
        val navigation = remember(goToSearch) { { goToSearch() } }
        SearchBar(
            modifier = modifier,
            onSearchBarClcked = navigation,
            typography = typography,
            isSearch = true,
            searchQuery = "",
            onSearchQueryChange = SearchQueryIgnored,
            searchQueryHint = "",
            placeholders = list
        )
    }
}
