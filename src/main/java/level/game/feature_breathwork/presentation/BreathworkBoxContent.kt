/*
 * Lays out the breathwork list as a centred, wrapping grid inside a BoxWithConstraints, sizing
 * each item from the box's available width. The state, typography and navigation callback are
 * captured at construction and passed unchanged to every SingleBreathworkItem.
 */
package level.game.feature_breathwork.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BreathworkBoxContent(
    private val breathWorkListScreenState:BreathworkScreenState,
    private val typography: Typography,
    private val navigateToDetails: (Int) -> Unit
) :@Composable (BoxWithConstraintsScope) -> Unit{
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(boxWithConstraints: BoxWithConstraintsScope) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Iterates by index over the state's list, so an empty list leaves the row empty.
            for (i in breathWorkListScreenState.breathworks.indices) {
                SingleBreathworkItem(
                    response = breathWorkListScreenState.breathworks[i],
                    width = boxWithConstraints.maxWidth / 2 - 40.dp,
                    typography = typography,navigateToDetails
                )
            }
        }
    }
}
