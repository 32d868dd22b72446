package level.game.level_core.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

/**
 * Fades the content out where brush is transparent (the brush is used as an alpha mask); the
 * layer needs an offscreen compositing strategy for the mask to apply.
 */
fun Modifier.fadingEdge(brush: Brush): Modifier = drawWithContent {
    drawContent()
    drawRect(brush = brush, blendMode = BlendMode.DstIn)
}
