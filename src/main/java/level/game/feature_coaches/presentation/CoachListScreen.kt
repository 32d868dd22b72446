/*
 * Shows coaches in a three-column grid under LevelScaffoldWithoutFade: a full-width search field,
 * then favourites with their title, then the explore title and cards, then a fixed closing item.
 * The search text lives with the caller: the field shows currentSearchText and reports edits
 * through onSearchTextChanged. The coaches parameter holds the matches that replace state.coaches
 * while the text is not blank. Taps on cards reach onNavigate, and ApiLoader shows while
 * state.isLoading.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The coach list: a search field, the favourite coaches, then the coaches to explore (the search's
 * matches while the search text is not blank).
 */
@Composable
fun CoachListScreen(
    state: CoachScreenState,
    onNavigate: (String, String) -> Unit,
    coaches: List<CoachListResponseItem>,
    onSearchTextChanged: (String) -> Unit,
    currentSearchText: String,
    onBack: () -> Unit,
) {
    val typography = levelContext().typography ?: levelCompactTypography
    // Whitespace counts as blank, so "  " still lists every coach from state rather than the
    // matches.
    val explore = if (currentSearchText.isBlank()) state.coaches else coaches
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = { Text("Coaches", color = Color.White, style = typography.titleMedium) },
        onBack = onBack
    ) { padding ->
        if (state.isLoading) ApiLoader()
        // Three fixed columns; the scaffold's padding is applied first, then 12 dp on each side.
        LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp)) {
            // maxLineSpan makes the search field take a whole row of three cells.
            item(span = { GridItemSpan(maxLineSpan) }) {
                OutlinedTextField(
                    value = currentSearchText,
                    onValueChange = onSearchTextChanged,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Search coaches") }
                )
            }
            // Typing any non-blank text hides the favourites block, leaving only the matches.
            if (state.favoriteCoaches.isNotEmpty() && currentSearchText.isBlank()) {
                item(span = SpanBeforeFavorites) { FavoritesTitle(typography)(this) }
                // Keys must be unique across the grid. The "favorite-" and "explore-" prefixes let
                // one coach appear in both blocks, but an id repeated within one list would throw.
                items(
                    count = state.favoriteCoaches.size,
                    key = { "favorite-${state.favoriteCoaches[it].coachId}" },
                    itemContent = { FavoriteCoachCard(state.favoriteCoaches, 110f, 100f, typography, onNavigate)(this, it) }
                )
            }
            // The explore title always shows, even when the list under it is empty.
            item(span = ExploreTitleSpan) { ExploreTitle(typography)(this) }
            items(
                count = explore.size,
                key = { "explore-${explore[it].id}" },
                itemContent = { ExploreCoachCard(explore, 110f, 100f, typography, onNavigate)(this, it) }
            )
            // A fixed closing item after the cards.
            item(content = ComposableSingletonsCoachListScreen1.lambda1)
        }
    }
}
