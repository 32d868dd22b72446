package level.game.level_core.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope

private class ActivityCardsKtRecommendedForYouCard21111(private val pagerState: PagerState) :
    (GraphicsLayerScope) -> Unit {
    // Flips the card around the Y axis while the pager is being swiped
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // currentPageOffsetFraction stays within -0.5..0.5, so rotation spans -90..90 degrees; for
        // example, 0.25 gives 45.
        graphicsLayer.rotationY = (180f * pagerState.currentPageOffsetFraction)
    }
}
