/*
 * Suspending effect that asks the gift subscription view model to load gift templates, passing the
 * activity as context. It sends the request only when the current state holds no templates.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class GiftSubscriptionLoadTemplates(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val context: Activity,
    private val giftSubscriptionState: State<GiftASubscriptionState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read when the effect runs. A non-empty template list skips the request, so
        // running the effect again does not reload templates that are already present.
        if (giftSubscriptionState.value.giftTemplates.isEmpty()) {
            giftViewModel.onEvent(GiftSubscriptionEvents.LoadTemplates(context))
        }
    }
}
