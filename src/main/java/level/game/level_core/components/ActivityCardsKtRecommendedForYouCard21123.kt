/*
 * Hands the recommendation under the pager's current page to the navigation callback.
 */
package level.game.level_core.components

import androidx.compose.foundation.pager.PagerState
import level.game.level_core.domain.ActivityResponse

private class ActivityCardsKtRecommendedForYouCard21123(
    private val onNavigateToDetails: (ActivityResponse) -> Unit,
    private val recommendations: List<ActivityResponse>,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // currentPage indexes the list directly, so pager pages must map one-to-one onto
        // recommendations.
        onNavigateToDetails(recommendations[pagerState.currentPage])
    }
}
