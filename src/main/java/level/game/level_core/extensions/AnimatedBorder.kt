/*
 * Draws a ring of colour that turns without end. The element is clipped to shape, and a
 * sweep-gradient circle drawn behind it rotates once every 3 seconds. Inner padding of
 * borderWidth, with a background of borderColor in the same shape, covers all but an outer band,
 * so only that ring of the gradient shows.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp

/**
 * A border borderWidth wide in shape whose colours (a sweep over colors) turn round without end;
 * inside it the element is filled with borderColor.
 */
fun Modifier.animatedBorder(colors: List<Color>, borderColor: Color, shape: Shape, borderWidth: Dp): Modifier = composed {
    // Runs linearly from 0 to 360 degrees in 3000 ms and restarts; at 750 ms the angle is 90
    // degrees, and the jump from 360 back to 0 looks seamless.
    val angle by rememberInfiniteTransition(label = "animatedBorder").animateFloat(
        0f, 360f, infiniteRepeatable(tween(3000, easing = LinearEasing)), label = "angle"
    )
    // The order matters: the clip cuts the gradient to shape, the drawing comes before the padding
    // so it spans the full bounds, and the background comes after the padding so it fills only the
    // inner area. The radius is the larger side, so for a 200 by 100 box it is 200. That exceeds
    // the half diagonal of about 112, so no corner is ever left unpainted while rotating.
    clip(shape)
        .drawBehind { rotate(angle) { drawCircle(Brush.sweepGradient(colors), radius = size.maxDimension) } }
        .padding(borderWidth)
        .background(borderColor, shape)
}
