package level.game.level_core.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A blurred glow of color behind the element: shadowRadius blurs and rounds it, spread (px)
 * widens it on every side, offsetX moves it and scaleY stretches it about the centre.
 */
fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    shadowRadius: Dp = 20.dp,
    spread: Float = 0f,
    offsetX: Dp = 0.dp,
    scaleY: Float = 1f,
): Modifier = drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = Color.Transparent.toArgb()
        setShadowLayer(shadowRadius.toPx(), offsetX.toPx(), 0f, color.copy(alpha = alpha).toArgb())
    }
    scale(1f, scaleY) {
        drawIntoCanvas {
            it.drawRoundRect(
                -spread, -spread, size.width + spread, size.height + spread,
                shadowRadius.toPx(), shadowRadius.toPx(), paint,
            )
        }
    }
}
