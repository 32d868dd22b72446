/*
 * Graphics-layer lambda that scales content 1.5 times on both axes, so 40dp draws as 60dp.
 */
package level.game.feature_profile.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

val profileCardGraphicsLayer: GraphicsLayerScope.() -> Unit = {
    scaleY = 1.5f
    scaleX = 1.5f
}
