/*
 * Draws the wrapped content first, then a circle filled with the given brush and multiplied over
 * that content, so it darkens the content rather than covering it.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class SeriesCheckPointGradientOverlay(
    private val gradient: Brush,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            drawContent()
            // With no center or radius given, the circle sits at the centre of the draw area, with
            // a radius of half its shorter side.
            drawCircle(brush = gradient, blendMode = BlendMode.Multiply)
        }
    }
}
