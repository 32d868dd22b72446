/*
 * Suspend callback that waits 200 ms and then asks the BringIntoViewRequester to scroll its
 * attached element into view; the CoroutineScope argument is unused.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
private class ReferralCodeBringIntoView(
    private val bringIntoViewRequester: BringIntoViewRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The wait comes before the request, so the scroll acts on the layout as it stands 200 ms
        // after the call.
        delay(200L)
        bringIntoViewRequester.bringIntoView()
    }
}
