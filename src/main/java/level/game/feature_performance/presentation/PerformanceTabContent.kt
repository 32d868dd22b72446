/*
 * Draws one pill-shaped performance tab: a fixed-height box holds a rounded row whose background
 * shows selection, and the row wraps a Material Tab with a white title. Selection is derived only
 * by comparing selectedIndex with index. A tab therefore changes appearance only when a new
 * selectedIndex is passed in. A click does not change it directly; it sends a TabSelected event
 * carrying this tab's index.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import level.game.feature_performance.events.PerformanceEvents
import level.game.level_core.ui.diaryUnselectedTabBg
import level.game.level_core.ui.performanceTabSelectedBg

internal class PerformanceTabContent(
    private val selectedIndex: Int,
    private val index: Int,
    private val onEvent: (PerformanceEvents) -> Unit,
    private val typography: Typography,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 35.dp height bounds the tab, and top-start alignment pins the pill to the top-left
        // when the content is shorter.
        Box(
            modifier = Modifier.height(35.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Clip comes before background, so the colour fills only the rounded 25.dp shape and
            // not the square bounds.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(25.dp))
                    .background(
                        if (selectedIndex == index) performanceTabSelectedBg else diaryUnselectedTabBg
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both content colours are transparent, and the Text sets white itself, so only
                // the row background marks selection.
                Tab(
                    selected = selectedIndex == index,
                    onClick = { onEvent(PerformanceEvents.TabSelected(index)) },
                    text = {
                        Text(
                            text = title,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = typography.titleSmall
                        )
                    },
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent
                )
            }
        }
    }
}
