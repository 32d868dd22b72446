/*
 * Turns focus changes into scrolling: when the field gains focus, it starts reviewBoxScrollOnFocus
 * in the given scope, which waits briefly and then brings the requester's target into view.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class ReviewBoxFocusScroll(
    private val scope: CoroutineScope,
    private val requester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus does nothing, and each gain of focus starts a new coroutine.
        if (focusState.isFocused) {
            scope.launch {
                reviewBoxScrollOnFocus(requester)
            }
        }
    }
}
