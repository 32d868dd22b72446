/*
 * Fills a lazy row with category chips for the downloads screen: a highlighted chip showing the
 * current selection, then one chip for each other category. Data comes from the state's
 * categorised map and selected category name. Clicks flow back out through the shared onEvents
 * callback, as DeselectCategoryClick for the close icon or SelectCategory for the other chips.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.lightPurple

class CategoryRowContent(
    private val downloadUiState: DownloadsScreenState,
    private val typography: Typography,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyRow: LazyListScope
    ) {
        // With zero or one categorised groups the row stays empty; chips appear only once the map
        // holds at least two keys.
        if (downloadUiState.downloadedItemCategorised.size > 1) {
            lazyRow.item {
                // The selected category is drawn as a rounded, bordered chip that always takes the
                // first slot of the row.
                Box(
                    modifier = Modifier
                        .background(lightPurple, RoundedCornerShape(20.dp))
                        .border(1.5.dp, Color(0xFF44199A), RoundedCornerShape(20.dp))
                        .clip(RoundedCornerShape(20.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 12.5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = downloadUiState.selectedCategory,
                            color = contentColor,
                            style = typography.bodySmall
                        )
                        // The close icon shows only when a specific category is chosen; the
                        // literal "All" counts as the unfiltered state and offers nothing to
                        // clear.
                        if (downloadUiState.selectedCategory != "All") {
                            SpacerWidth5()
                            // Keyed on onEvents, so the same handler instance survives
                            // recompositions and is rebuilt only when the callback changes.
                            val onClearAction = remember(onEvents) {
                                DeselectCategoryClick(onEvents)
                            }
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .bounceClick(onClick = onClearAction),
                                tint = contentColor
                            )
                        }
                    }
                }
            }
            lazyRow.items(
                items = downloadUiState.downloadedItemCategorised.keys
                    .filter { it != downloadUiState.selectedCategory && it != "" }
                    .toList()
            ) { category ->
                val onSelectionAction = remember(onEvents) {
                    { selectedCategory: String ->
                        onEvents(DownloadScreenEvents.SelectCategory(selectedCategory))
                    }
                }
                // Each chip receives the category plus a remembered lambda that emits
                // SelectCategory for whatever name it is called with.
                CategoryBox(category, onSelectionAction, typography)
            }
        }
    }
}
