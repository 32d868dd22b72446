/*
 * Places measured children from left to right, each one its width plus the spacing after the
 * previous one, and alternates their heights to form a zigzag.
 */
package level.game.level_core.components

import androidx.compose.ui.layout.Placeable

internal class ZigZagRowPlacement(
    private val placeables: List<Placeable>,
    private val offset: Int,
    private val space: Int
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(layout: Placeable.PlacementScope) {
        val startX = -50
        var startY = 0

        var runningX = startX
        with(layout) {
            placeables.forEachIndexed { index, placeable ->
                if (index % 2 == 0) {
                    placeable.placeRelative(runningX, startY) // Normal row
                } else {
                    placeable.placeRelative(runningX, startY + offset) // Slightly lower for zigzag effect
                    // Each odd child moves startY up by offset, so with an offset of 10 the y
                    // positions run 0, 10, -10, 0, -20.
                    startY -= offset
                }
                runningX += placeable.width + space // Add spacing
            }
        }
    }
}
