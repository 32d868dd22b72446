/*
 * Scrolls a lazy list by a distance derived from the current league rank, only when that rank is
 * past third, inside a coroutine launched in the held scope.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.components.LevelContext

class LeagueScrollIfRanked(
    private val leagueData: LeagueResponse?,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // Missing data or a null rank becomes 0, so nothing scrolls.
        val rank = leagueData?.currentRank ?: 0
        // Scroll down towards the current rank when it is below the top three
        if (rank > 3) {
            scope.launch {
                val screenHeight: Dp = levelContext.screenHeight
                val cardHeight: Dp = 200.dp
                // Example: an 800 dp screen and rank 5 give 800 + 200 × 5 = 1800.
                lazyState.animateScrollBy((screenHeight + (cardHeight * rank)).value)
            }
        }
    }
}
