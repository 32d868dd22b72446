/*
 * Scrolls an element into view when it gains focus. Each focus change that reports focused
 * launches a coroutine in the given scope, which waits 200 ms and then asks the requester to bring
 * the element into view.
 */
package level.game

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScrollIntoViewOnFocus @OptIn(ExperimentalFoundationApi::class) constructor(
    private val scope: CoroutineScope,
    private val relocationRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(it: FocusState) {
        // Losing focus starts nothing, and a coroutine that is already waiting is not cancelled.
        if (it.isFocused) {
            scope.launch {
                delay(200)
                relocationRequester.bringIntoView()
            }
        }
    }
}
