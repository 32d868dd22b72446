/*
 * Brings an element into view shortly after it gains focus; since an instance is a function of
 * FocusState, it can be passed directly as a focus-change callback.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class FocusRelocationHandler(
    private val scope: CoroutineScope,
    private val relocationRequester: BringIntoViewRequester
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            // Losing focus does nothing, and each focus gain launches its own coroutine in the
            // given scope.
            scope.launch {
                delay(200)
                relocationRequester.bringIntoView()
            }
        }
    }
}
