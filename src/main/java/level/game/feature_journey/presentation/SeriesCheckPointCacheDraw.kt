/*
 * Builds a vertical darkening gradient and hands it to SeriesCheckPointGradientOverlay, which
 * draws the element's content and then multiplies a gradient-filled circle over it.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import level.game.level_core.ui.darkBackground

internal object SeriesCheckPointCacheDraw : (CacheDrawScope) -> DrawResult {
    /**
     * Running inside CacheDrawScope lets Compose keep the brush and reuse it across redraws until
     * the size or the state it reads changes.
     */
    override fun invoke(scope: CacheDrawScope): DrawResult = with(scope) {
        // The five colours are spaced evenly, so the 0.8 alpha holds from halfway down to three
        // quarters down before the gradient reaches full darkBackground at the bottom.
        val gradient = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                darkBackground.copy(alpha = 0.5f),
                darkBackground.copy(alpha = 0.8f),
                darkBackground.copy(alpha = 0.8f),
                darkBackground,
            ),
        )
        onDrawWithContent(SeriesCheckPointGradientOverlay(gradient))
    }
}
