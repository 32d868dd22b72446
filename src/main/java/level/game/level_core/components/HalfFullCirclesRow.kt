package level.game.level_core.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.level_core.ui.darkBackground

/**
 * A scalloped edge: the upper halves of a row of circles circleSize wide, side by side across
 * the width, in backgroundColor.
 */
@Composable
fun HalfFullCirclesRow(circleSize: Dp, modifier: Modifier = Modifier, backgroundColor: Color = darkBackground) {
    Canvas(modifier.fillMaxWidth().height(circleSize / 2)) {
        val radius = circleSize.toPx() / 2
        var x = radius
        while (x - radius < size.width) {
            drawCircle(backgroundColor, radius, Offset(x, size.height))
            x += 2 * radius
        }
    }
}
