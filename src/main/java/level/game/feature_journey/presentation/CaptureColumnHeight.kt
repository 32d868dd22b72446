/*
 * Layout callback that records a measured height twice into two mutable states: as raw pixels, and
 * as Dp converted through the given density.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class CaptureColumnHeight(
    private val localDensity: Density,
    private val columnHeightPx: MutableFloatState,
    private val columnHeightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightPx.floatValue = coordinates.size.height.toFloat()
        // toDp divides by the density, so 300 px at density 2 gives 150.dp.
        columnHeightDp.value = localDensity.run { coordinates.size.height.toDp() }
    }
}
