/*
 * Adapts a PaymentProcessor to IapPayments. Product queries wait for the processor's
 * query-completed flag and map the first product returned into IapProductData. Billing launches
 * hand off to the processor and return its per-product state flow. Purchase and failure flows are
 * relayed, with a reset after each hit.
 */
package level.game.feature_iap.data

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import level.game.feature_iap.domain.IapPayments
import level.game.level_core.data.IapProductData
import level.game.level_core.data.PaymentProcessor

class IapPaymentsHelper(
    private val paymentProcessor: PaymentProcessor,
) : IapPayments {
    override suspend fun getProductDetails(
        productId: String
    ): Flow<IapProductData> = flow {
        // Queries again on every true emission, so callers may receive several results.
        paymentProcessor.inAppPaymentsQueryingCompleted.collect { completed ->
            if (completed) {
                val details = paymentProcessor.getProductDetails(productId)
                    ?.first()
                // A null result emits nothing; missing offer details give empty strings and a zero
                // price.
                if (details != null) {
                    val price = details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    val currencyCode = details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                    val amountMicros = details.oneTimePurchaseOfferDetails?.priceAmountMicros?.convertMicroAmountToPrice() ?: 0
                    val productDetails = IapProductData(
                        productId = details.productId,
                        // Drop the fractional part of the formatted price
                        price = price.takeWhile { it != '.' },
                        currencyCode = currencyCode,
                        microPrice = amountMicros,
                    )
                    emit(productDetails)

                }
            }
        }
    }

    /**
     * Integer division drops the fraction: 4,990,000 micros becomes 4.
     */
    fun Long.convertMicroAmountToPrice(): Int {
        return (this / 1000000).toInt()
    }

    override suspend fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String?
    ): Flow<PaymentProcessor.ProductState> {
        // The purchase starts before the state flow is returned; a null user id becomes empty.
        paymentProcessor.launchBillingFlow(
            activity = activity,
            productId = productId,
            userId = userId.orEmpty()
        )

        return paymentProcessor.getProductState(productId)
    }

    override suspend fun getNewPurchaseState(): Flow<Purchase?> = flow {
        paymentProcessor.newPurchasesDetails.collect { purchase ->
            emit(purchase)
            // The reset runs only after emit returns, so the collector sees the purchase first.
            if (purchase != null) {
                paymentProcessor.resetTheFlows("level.game.courses")
            }
        }
    }

    override suspend fun hasPaymentFailed(): Flow<Boolean> = flow {
        paymentProcessor.isPaymentFailed().collect { failed ->
            emit(failed)
            // As with purchases, the emit comes before the reset, and false skips the reset.
            if (failed) {
                paymentProcessor.resetTheFlows("level.game.courses")
            }
        }
    }

}
