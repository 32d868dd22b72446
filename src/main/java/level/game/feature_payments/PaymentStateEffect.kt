/*
 * Acts on the payment state: a purchased and acknowledged product opens the success screen, and a
 * pending one opens the pending screen. Any other state is only logged. It reads state.value each
 * time it runs, so it follows whatever state holds at that moment.
 */
package level.game.feature_payments

import android.util.Log
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

internal class PaymentStateEffect(
    private val navController: NavHostController,
    private val state: State<PaymentPageState>
) : () -> Unit {
    override fun invoke() {
        when (state.value.currentPaymentState) {
            PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
                navController.safeNavigate(
                    Screens.PaymentSuccessScreen,
                    MySubscriptionNavOptions
                )
            }

            PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
                // Because PendingNavOptions pops any existing pending entry first, a repeated
                // pending state leaves only one on the stack.
                navController.safeNavigate(
                    Screens.PaymentPendingScreen, PendingNavOptions
                )
            }

            else -> Log.d("PaymentPage", state.value.currentPaymentState.toString())
        }
    }
}
