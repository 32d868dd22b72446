package level.game.level_core.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.extensions.coloredShadow

/**
 * A rounded card with a glow of glowColor glowSize beyond its edges, blurred over glowRadius;
 * a glowSize of 0 draws no glow.
 */
@Composable
fun GlowingCard(
    glowColor: Color,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 20.dp,
    glowRadius: Dp = 20.dp,
    glowSize: Dp,
    content: @Composable () -> Unit,
) {
    val spread = with(LocalDensity.current) { glowSize.toPx() }
    Box(
        modifier
            .then(if (glowSize > 0.dp) Modifier.coloredShadow(glowColor, alpha = 0.6f, shadowRadius = glowRadius, spread = spread) else Modifier)
            .clip(RoundedCornerShape(cornerRadius)),
    ) { content() }
}
