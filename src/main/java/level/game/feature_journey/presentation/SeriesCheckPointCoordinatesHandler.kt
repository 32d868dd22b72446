/*
 * A layout-coordinates callback that ignores the coordinates it receives and does nothing.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.layout.LayoutCoordinates

internal object SeriesCheckPointCoordinatesHandler : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) = Unit
}
