/*
 * Stores a laid-out element's measured height in two Compose states each time it is invoked, as
 * raw pixels and as Dp.
 */
package level.game

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class CoordinatesHeightListener(
    private val density: Density,
    private val columnHeightPx: MutableFloatState,
    private val columnHeightDp: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightPx.floatValue = coordinates.size.height.toFloat()
        // The Dp value uses the supplied Density, so a 300 px height at density 2.0 becomes 150
        // dp.
        columnHeightDp.value = with(density) { coordinates.size.height.toDp() }
    }
}
