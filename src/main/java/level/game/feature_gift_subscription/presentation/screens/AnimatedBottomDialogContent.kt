/*
 * Shows the payment-failed dialog at the top centre of a given Box, as content for an
 * animated-visibility block. Both buttons send ResetFailedPaymentState through onEvents, and retry
 * then also calls goBack.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import level.game.feature_gift_a_subscription.presenation.screens.PaymentFailedBottomDialog
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

/**
 * Implements the composable function type, so an instance can be passed where animated content is
 * expected. The animatedScope argument is ignored.
 */
internal class AnimatedBottomDialogContent(
    private val onEvents: (GiftSubscriptionEvents) -> Unit,
    private val goBack: () -> Unit,
    private val boxScope: BoxScope,
    private val typography: Typography
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedScope: AnimatedVisibilityScope) {
        // Modifier.align is only reachable with a BoxScope receiver, so the held boxScope is
        // entered here.
        with(boxScope) {
            PaymentFailedBottomDialog(
                modifier = Modifier.align(Alignment.TopCenter),
                onRetry = {
                    onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
                    goBack()
                },
                onDismiss = {
                    onEvents(GiftSubscriptionEvents.ResetFailedPaymentState)
                },
                typography = typography
            )
        }
    }
}
