package level.game.level_core.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor

/**
 * content inside a borderWidth border of shape whose colours sweep round without end.
 */
@Composable
fun RotatingBorder(modifier: Modifier = Modifier, shape: Shape, borderWidth: Dp, content: @Composable () -> Unit) {
    val turn by rememberInfiniteTransition(label = "rotatingBorder").animateFloat(
        0f, 1f, infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart), label = "turn",
    )
    val colors = listOf(purpleIconColor, levelYellow, purpleIconColor)
    val shift = (turn * colors.size).toInt()
    Box(modifier.border(borderWidth, Brush.sweepGradient(colors.drop(shift % colors.size) + colors.take(shift % colors.size)), shape)) {
        content()
    }
}
