package level.game.feature_iap.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

import kotlinx.coroutines.delay

// Waits briefly so the layout can settle before scrolling the box into view.
@OptIn(ExperimentalFoundationApi::class)
suspend fun reviewBoxScrollOnStart(requester: BringIntoViewRequester) {
    // If the calling scope is cancelled during the 200 ms wait, no scroll happens.
    delay(200)
    requester.bringIntoView()
}
