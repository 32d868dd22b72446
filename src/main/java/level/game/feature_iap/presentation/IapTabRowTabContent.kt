/*
 * Draws one tab label above a spacer, styled from a shared text style state. It writes the label's
 * measured width into a shared snapshot list of tab widths, so code reading that list is updated
 * whenever the label is laid out.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.SpacerHeight10

private class IapTabRowTabContent(
    private val tab: String,
    private val index: Int,
    private val density: Density,
    private val styleState: MutableState<TextStyle>,
    private val tabWidths: SnapshotStateList<Dp>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label's width goes into slot index modulo the list size, so index 4 with three
            // slots writes slot 1, and an empty list makes the modulo throw. A 60 px width at
            // density 2 becomes 30 dp and is stored as 60 dp.
            Text(
                text = tab,
                color = Color.White,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    // Each tab is given twice the width of its measured label
                    tabWidths[index % tabWidths.size] =
                        with(density) { textLayoutResult.size.width.toDp() * 2 }
                },
                style = styleState.value
            )
            SpacerHeight10()
        }
    }
}
