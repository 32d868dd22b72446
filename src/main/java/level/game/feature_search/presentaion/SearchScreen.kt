/*
 * Stateless search UI: the caller holds the query, results, categories and selected category, and
 * receives every action through callbacks. The only local state is whether the suggestions are
 * showing. Typing reports the query and opens the suggestions, while the keyboard Search action
 * runs SearchScreenClearFocus and closes them. Results render as one lazy item per category group,
 * each with a horizontal row of activity cards drawn by SearchItemsContent.
 */
package level.game.feature_search.presentaion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import level.game.level_core.data.SearchResponse
import level.game.level_core.domain.ActivityResponse

/**
 * Search: a query field with the earlier queries as suggestions, the categories of the current
 * activity type, and the results grouped by category.
 */
@Composable
fun SearchScreen(
    categories: List<String>,
    searchQuery: String,
    searchResults: List<SearchResponse>,
    onSearchQueryChanged: (String) -> Unit,
    onClearSearch: () -> Unit,
    searchSuggestions: List<String>,
    onSearchSuggestionClicked: (String) -> Unit,
    onCategorySelected: (String) -> Unit,
    selectedCategory: String,
    isAnySearchInCategory: Boolean,
    onBackClicked: () -> Unit,
    onSearchResultClicked: (ActivityResponse) -> Unit,
    isCategorySelectionScreen: Boolean,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the flag across recompositions.
    val areSearchSuggestionsVisible = remember { mutableStateOf(false) }
    val toggleSearchSuggestions = SearchScreenSuggestionsVisibility(areSearchSuggestionsVisible)
    val typography = MaterialTheme.typography
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            IconButton(onClick = onBackClicked) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            OutlinedTextField(
                value = searchQuery,
                onValueChange = {
                    onSearchQueryChanged(it)
                    toggleSearchSuggestions(true)
                },
                modifier = Modifier.fillMaxWidth().onFocusChanged(SearchScreenFocusChanged),
                placeholder = { Text("Search") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    SearchScreenClearFocus(onClearSearch, focusManager)()
                    toggleSearchSuggestions(false)
                }),
            )
        }
        // Suggestions show only after typing has opened them and only when the list is non-empty.
        AnimatedVisibility(areSearchSuggestionsVisible.value && searchSuggestions.isNotEmpty()) {
            SearchScreenSuggestionsContent(searchQuery, searchSuggestions, focusManager, onSearchSuggestionClicked, toggleSearchSuggestions)(this)
        }
        // The category chips appear on the category-selection screen or once a category has been
        // picked.
        if (isCategorySelectionScreen || selectedCategory.isNotEmpty()) {
            LazyRow {
                items(categories) { category ->
                    FilterChip(
                        selected = category == selectedCategory,
                        onClick = { SearchScreenCategorySelected(focusManager, onCategorySelected)(category) },
                        label = { Text(category) },
                        modifier = Modifier.padding(end = 8.dp),
                    )
                }
            }
        }
        // Shown above the results while isAnySearchInCategory is true.
        if (isAnySearchInCategory) CircularProgressIndicator()
        LazyColumn {
            searchResults.forEach { result ->
                item(key = result.id) {
                    Text(result.category, color = Color.White, style = typography.titleMedium, modifier = Modifier.padding(vertical = 8.dp))
                    LazyRow {
                        // Cards are addressed by index into result.data. A null activityType falls
                        // back to content type 0, so all such cards share one type.
                        items(
                            count = result.data.size,
                            key = SearchItemsKey({ it.id }, result.data),
                            contentType = SearchItemsContentType({ it.activityType ?: 0 }, result.data),
                            itemContent = { SearchItemsContent(result.data, onSearchResultClicked, 180.dp, 140.dp, typography)(this, it) },
                        )
                    }
                }
            }
        }
    }
}

/** The earlier queries that start like the current text; a click searches one again. */
@Composable
fun SearchHintColumn(
    currentText: String,
    searchSuggestions: List<String>,
    onSearch: (String) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        // Only an entry equal to the current text is dropped; the rest keep their given order, and
        // one tap searches any of them again.
        searchSuggestions.filter { it != currentText }.forEach { suggestion ->
            Text(
                suggestion,
                color = Color.White,
                modifier = Modifier.fillMaxWidth().clickable { onSearch(suggestion) }.padding(8.dp),
            )
        }
    }
}
