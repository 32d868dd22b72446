package level.game.level_core.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A rounded placeholder box whose grey pulses while content loads.
 */
@Composable
private fun ShimmerBox(modifier: Modifier) {
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        0.1f, 0.3f, infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "shimmerAlpha",
    )
    Box(modifier.background(Color.White.copy(alpha = alpha), RoundedCornerShape(20.dp)))
}

/**
 * Placeholders for a row of vertical activity cards.
 */
@Composable
fun VerticalCardsShimmer(verticalCardWidth: Dp, verticalCardHeight: Dp) {
    Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
        repeat(3) { ShimmerBox(Modifier.size(verticalCardWidth, verticalCardHeight)) }
    }
}

/**
 * Placeholder for the top recommendation card.
 */
@Composable
fun TopRecommendationShimmer() = ShimmerBox(Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(200.dp))
