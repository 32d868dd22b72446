/*
 * Starts scrollToTop on the held list state in a coroutine of the held scope, so invoke returns
 * before scrolling ends.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToTop(
    private val scope: CoroutineScope,
    private val lazyState: LazyListState
) : () -> Unit {
    override fun invoke() {
        scope.launch { scrollToTop(lazyState) }
    }
}
