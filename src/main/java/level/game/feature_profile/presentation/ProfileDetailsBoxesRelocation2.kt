/*
 * Waits 200 milliseconds without blocking the thread, then has the held BringIntoViewRequester
 * scroll its attached element into view.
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
private class ProfileDetailsBoxesRelocation2(private val relocationRequester: BringIntoViewRequester): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the surrounding coroutine while this delay is pending skips the request
        // below.
        delay(200)
        relocationRequester.bringIntoView()
    }
}
