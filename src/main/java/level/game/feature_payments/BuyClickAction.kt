/*
 * Turns a buy tap into a view-model event by finding the hosting activity from the context and
 * sending it with OnBuyClicked.
 */
package level.game.feature_payments

import android.content.Context
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.extensions.findActivity

internal class BuyClickAction(
    private val context: Context,
    private val paymentsViewModel: PaymentsViewModel
) : () -> Unit {
    override fun invoke() {
        // When the context has no activity, no event is sent.
        context.findActivity()?.let {
            paymentsViewModel.onEvent(
                PaymentPageEvents.OnBuyClicked(it)
            )
        }
    }
}
