/*
 * Scrolls a lazy list straight to index 5, without animation, in a coroutine launched on the given
 * scope.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToFifthItemAction(
    private val scope: CoroutineScope,
    private val state: LazyListState
) : () -> Unit {

    override fun invoke() {

        // scrollToItem suspends, so invoke only launches it and returns at once.
        scope.launch {

            state.scrollToItem(5)

        }

    }

}
