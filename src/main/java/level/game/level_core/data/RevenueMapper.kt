/*
 * Declares the billing and premium-offer operations callers depend on. These cover choosing an
 * offer for a new user, loading discounted product details and launching the upsell billing flow,
 * plus Flows of purchases and payment failures.
 */
package level.game.level_core.data

import android.app.Activity

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.flow.Flow

interface RevenueMapper {
    /**
     * Returns null when no offer is produced.
     */
    suspend fun getOfferTokenForNewUser(
        daysAfterOnboarding: Int,
        isFromCourseAd: Boolean = false,
        isFromFreeTrial: Boolean = false,
    ): PremiumOfferResponse?
    suspend fun getOfferedProductDetails(
        productId: String,
        offerId: String,
    ): DiscountedProductData?
    suspend fun launchUpSellBillingFLow(
        context: Activity,
        productId: String,
        userId: String,
        offerId: String,
    )
    suspend fun updateUserDeviceType(): String?

    suspend fun collectNewPurchaseData(): Flow<Purchase?>

    /**
     * The only non-suspending member, callable outside a coroutine.
     */
    fun onOnboardingCompleted(onboardingTime: Long): Boolean
    suspend fun hasPaymentFailed(): Flow<Boolean>
}
