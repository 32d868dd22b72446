/*
 * Pauses for 200 milliseconds inside the caller's coroutine, then asks the held
 * BringIntoViewRequester to bring its attached element into view.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Brings the field into view after a short delay
 */
@OptIn(ExperimentalFoundationApi::class)
private class ProfileDetailsBoxesRelocation3(private val relocationRequester: BringIntoViewRequester): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation during this pause ends the call before bringIntoView is reached.
        delay(200)
        relocationRequester.bringIntoView()
    }
}
