/*
 * Suspends for 200 milliseconds, then asks the held BringIntoViewRequester to scroll the element
 * it is attached to into view.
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
private class ProfileDetailsBoxesRelocation1(private val relocationRequester: BringIntoViewRequester): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the calling coroutine is cancelled during this wait, the bringIntoView request never
        // runs.
        delay(200)
        relocationRequester.bringIntoView()
    }
}
