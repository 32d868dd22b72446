package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor

/**
 * A rounded search bar. With isSearch it only opens search (onSearchBarClcked) and cycles
 * "Search for" through placeholders; otherwise it edits searchQuery, showing searchQueryHint
 * while empty.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    onSearchBarClcked: () -> Unit,
    typography: Typography,
    isSearch: Boolean,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    searchQueryHint: String,
    placeholders: List<String> = emptyList(),
) {
    val hintStyle = typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.6f))
    Box(
        modifier
            .padding(horizontal = 20.dp)
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .then(if (isSearch) Modifier.bounceClick(onClick = onSearchBarClcked) else Modifier)
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        if (isSearch && placeholders.isNotEmpty()) {
            AnimateInfinitely(items = placeholders) { Text("Search for $it", style = hintStyle) }
        } else if (isSearch) {
            Text(searchQueryHint, style = hintStyle)
        } else {
            if (searchQuery.isEmpty()) Text(searchQueryHint, style = hintStyle)
            BasicTextField(
                searchQuery, onSearchQueryChange, singleLine = true,
                textStyle = typography.bodyMedium.copy(color = Color.White), cursorBrush = SolidColor(Color.White),
            )
        }
    }
}
