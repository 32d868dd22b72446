/*
 * Stores the league intro's measured height in Compose state and is shaped to be passed where a
 * LayoutCoordinates callback is expected.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class PerformanceScreenLeagueIntroHeight(
    private val localDensity: Density,
    private val leagueIntroHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The size arrives in pixels, and the density converts it: for example, 300 px at density
        // 2.0 becomes 150.dp.
        leagueIntroHeight.value = with(localDensity) { coordinates.size.height.toDp() }
    }
}
