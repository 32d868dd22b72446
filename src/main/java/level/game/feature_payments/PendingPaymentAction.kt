/*
 * Records a pending-payment analytics event for the selected product, then opens the pending
 * screen.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PendingPaymentAction(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val navController: NavHostController,
    private val state: State<PaymentPageState>
) : () -> Unit {
    override fun invoke() {
        // Finds the card for the selected product. item is null when no card matches, and the
        // fallbacks below cover that case.
        val item = state.value.productCardDetails.find {
            it.productId == state.value.selectedProductId
        }
        // Maps known product ids to display names. For example, "level.game.halfyear" gives "Six
        // Months", and an unknown id gives an empty name.
        val planName = when (state.value.selectedProductId) {
            "level.game.monthly" -> {
                "Monthly"
            }

            "level.game.halfyear" -> {
                "Six Months"
            }

            "level.game.annual" -> {
                "Yearly"
            }

            else -> ""
        }
        // With no matching card, the price text is empty, the plan price becomes the string
        // "null", and the currency falls back to INR.
        eventHelper.paymentEvent(
            planName,
            item?.priceWithSymbol ?: "",
            item?.planPrice.toString(),
            item?.currency ?: "INR",
            EventHelper.PaymentStatus.Pending,
            imFrom
        )
        // The navigation runs only after the event has been sent.
        navController.safeNavigate(Screens.PaymentPendingScreen, PendingNavOptions)
    }
}
