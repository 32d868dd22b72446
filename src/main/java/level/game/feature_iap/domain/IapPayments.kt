/*
 * Billing abstraction in which each operation returns a Flow: launching a purchase, fetching
 * product details, new purchases (which may be null) and payment-failure flags.
 */
package level.game.feature_iap.domain

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import level.game.level_core.data.IapProductData
import level.game.level_core.data.PaymentProcessor

interface IapPayments {

    suspend fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String?
    ): Flow<PaymentProcessor.ProductState>

    suspend fun getProductDetails(productId: String): Flow<IapProductData>

    suspend fun getNewPurchaseState(): Flow<Purchase?>

    suspend fun hasPaymentFailed(): Flow<Boolean>
}
