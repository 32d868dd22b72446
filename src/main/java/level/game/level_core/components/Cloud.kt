package level.game.level_core.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

/**
 * A white cloud filling the modifier's box: three overlapping puffs on a rounded base.
 */
@Composable
fun Cloud(modifier: Modifier = Modifier) {
    Canvas(modifier) {
        val w = size.width
        val h = size.height
        drawRoundRect(Color.White, Offset(0f, h * 0.5f), Size(w, h * 0.5f), CornerRadius(h * 0.25f))
        drawCircle(Color.White, h * 0.3f, Offset(w * 0.3f, h * 0.55f))
        drawCircle(Color.White, h * 0.45f, Offset(w * 0.55f, h * 0.45f))
        drawCircle(Color.White, h * 0.25f, Offset(w * 0.8f, h * 0.65f))
    }
}
