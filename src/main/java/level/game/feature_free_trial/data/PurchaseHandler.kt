/*
 * Wraps the payment processor and revenue mapper for the free-trial purchase screen. It finds the
 * offer to sell, streams that product's details once the subscription query finishes, and starts
 * the purchase. It also relays the failure and new-purchase results. After a failure or a non-null
 * purchase has been handed to the collector, the processor's flows are reset.
 */
package level.game.feature_free_trial.data

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper

class PurchaseHandler @Inject constructor(
    private val paymentProcessor: PaymentProcessor,
    private val revenueMapper: RevenueMapper
) {
    suspend fun getOfferProductAndId(
    ): Pair<String, String>? {
        // Returns null both when no offer comes back and when the lookup throws, so callers cannot
        // tell the two cases apart.
        try {
            val response = revenueMapper.getOfferTokenForNewUser(
                daysAfterOnboarding = 0,
                isFromFreeTrial = true
            ) ?: return null
            return Pair(response.productId, response.offerId)
        }catch (e: Exception){
            return null
        }
    }

    fun getYearlyPlanDetails(productId: String): Flow<ProductDetails> {
        return flow {
            // A false value emits nothing. On each true value, the inner collect suspends this one
            // until the details flow ends.
            paymentProcessor.subsPaymentsQueryingCompleted.collect { subsPaymentsQueryingCompleted ->
                if (subsPaymentsQueryingCompleted) {
                    val productDetails =
                        paymentProcessor.getProductDetails(productId)
                    // Repeated identical details are dropped. A null details flow ends this round
                    // without emitting.
                    productDetails?.distinctUntilChanged()?.collect {
                        emit(it)
                    }
                }
            }
        }
    }

    suspend fun hasPaymentFailed(): Flow<Boolean> {
        return flow {
            paymentProcessor.isPaymentFailed().collect { isPaymentFailed ->
                emit(isPaymentFailed)
                // Emit suspends until the collector has handled the value, so true reaches it
                // before the reset. The reset uses a fixed product id, not a caller's.
                if (isPaymentFailed) {
                    paymentProcessor.resetTheFlows("level.game.annual")
                }
            }
        }
    }

    suspend fun getNewPurchaseDetails(productId: String): Flow<Purchase?> {
        return flow {
            paymentProcessor.newPurchasesDetails.collect { newPurchasesDetails ->
                emit(newPurchasesDetails)
                // Only a non-null purchase triggers the reset, after it has been emitted.
                if (newPurchasesDetails != null) {
                    paymentProcessor.resetTheFlows(productId)
                }
            }
        }
    }

    fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String,
        offerId: String,
    ): Flow<PaymentProcessor.ProductState> {
        paymentProcessor.launchBillingFlow(
            activity,
            productId,
            userId,
            offerId
        )
        // Returns the state flow for the same product id that was just passed to launch.
        return paymentProcessor.getProductState(productId)
    }
}
