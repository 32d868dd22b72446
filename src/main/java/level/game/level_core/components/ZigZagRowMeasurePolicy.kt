/*
 * Lays out children in a zigzag row: each child is measured with the parent's constraints, then
 * ZigZagRowPlacement places them 50 pixels apart.
 */
package level.game.level_core.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ZigZagRowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        // This is a sixth of the first child's height, using integer division, so a height of 60
        // gives 10; with no children this index throws.
        val verticalOffset = placeables[0].height / 2 / 3
        val horizontalSpacing = 50
        return layout(width = constraints.maxWidth, height = verticalOffset * 2,
            placementBlock = ZigZagRowPlacement(placeables, verticalOffset, horizontalSpacing))
    }
}
