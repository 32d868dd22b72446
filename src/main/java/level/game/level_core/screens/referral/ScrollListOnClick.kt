/*
 * Turns a click into a coroutine launched in the given scope that runs the fixed 250-pixel list
 * scroll, so the click handler returns without waiting for the animation.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.lazy.LazyListState
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollListOnClick(
    private val scope: CoroutineScope,
    private val lazyList: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            scrollListBy(lazyList)
        }
    }
}
