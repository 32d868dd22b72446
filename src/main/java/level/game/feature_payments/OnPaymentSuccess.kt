/*
 * Handles a completed purchase by logging Facebook and Firebase purchase events, sending a payment
 * event that includes an INR price, and opening the success screen. Like the failure handler, it
 * finds the selected product from the page state when invoked.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getPriceInINR
import level.game.level_core.extensions.safeNavigate

internal class OnPaymentSuccess(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val state: State<PaymentPageState>,
    private val imFrom:String
) : Function0<Unit> {
    override fun invoke() {
        val selectedProduct = state.value.productCardDetails.find {
            it.productId == state.value.selectedProductId
        }

        eventHelper.logFacebookPurchaseEvent(
            selectedProduct?.planPrice.toString(),
            selectedProduct?.currency ?: "INR",
            selectedProduct?.productId ?: ""
        )

        eventHelper.logFirebasePurchaseEvent(
            selectedProduct?.planPrice.toString(),
            selectedProduct?.currency ?: "INR",
            selectedProduct?.productId ?: ""
        )

        // The rate comes back through a callback. A null rate counts as 1.0 and a missing price as
        // 0.0, so a 4.99 plan at rate 83.0 reports 414.17.
        getPriceInINR(selectedProduct?.currency ?: "") { rate ->
            val inrPrice = (rate ?: 1.0) * (selectedProduct?.planPrice ?: 0.0)

            // Plan label for the analytics event
            val plan = when (state.value.selectedProductId) {
                "level.game.monthly" -> "Monthly"
                "level.game.halfyear" -> "Six Months"
                "level.game.annual" -> "Yearly"
                else -> ""
            }
            eventHelper.paymentEvent(
                plan,
                selectedProduct?.priceWithSymbol ?: "",
                selectedProduct?.planPrice.toString(),
                selectedProduct?.currency ?: "INR",
                EventHelper.PaymentStatus.Success,
                imFrom,
                inrPrice
            )
        }
        // This navigation is started right after the rate is requested, not inside its callback.
        // The inclusive popUpTo with single top keeps only one success screen on top.
        navController.safeNavigate(Screens.PaymentSuccessScreen) {
            popUpTo(Screens.PaymentSuccessScreen) {
                inclusive = true
            }
            launchSingleTop = true
        }

    }
}
