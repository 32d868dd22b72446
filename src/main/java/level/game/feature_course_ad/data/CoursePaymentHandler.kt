/*
 * Connects the shared PaymentProcessor to the course ad. It looks up the course ad's offer through
 * RevenueMapper, turns the store's product details into the prices and discount shown on the page,
 * and opens the purchase sheet tagged with the user's uuid. launchPaymentFlow returns nothing:
 * purchases and failures arrive through the processor's flows, and addCourse then passes the
 * purchase on as a signed JWT.
 */
package level.game.feature_course_ad.data

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import level.game.feature_course_ad.domain.CourseRepo
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository

/**
 * The course ad's side of the store: the plan's price with the course ad's offer, the purchase
 * sheet and its outcome.
 */
class CoursePaymentHandler(
    private val paymentProcessor: PaymentProcessor,
    private val userDataRepository: UserDataRepository,
    private val revenueMapper: RevenueMapper,
    private val courseRepo: CourseRepo,
    private val eventHelper: EventHelper,
    private val jwtBuilder: JwtBuilder,
) {
    /**
     * Logs the Buy click before opening the sheet. first() suspends until the user data has
     * emitted once, and a missing uuid is passed as an empty string.
     */
    suspend fun launchPaymentFlow(activity: Activity, productId: String, offerId: String) {
        eventHelper.buttonClickedEvent("Buy", "Course Ad Page", productId)
        paymentProcessor.launchBillingFlow(activity, productId, userDataRepository.data.first().uuid.orEmpty(), offerId)
    }

    /** The course ad's offer as (productId, offerId); both empty when there is none. */
    suspend fun getOfferToken(): Pair<String, String> =
        revenueMapper.getOfferTokenForNewUser(daysAfterOnboarding = 0, isFromCourseAd = true)
            ?.let { it.productId to it.offerId } ?: ("" to "")

    /** The plan's price, with the offer's price and discount when the store lists [offerId] for it. */
    fun getYearlyPlanPrice(productId: String, offerId: String): Flow<CourseProductDetails>? =
        paymentProcessor.getProductDetails(productId)?.map { details ->
            val offers = details.subscriptionOfferDetails.orEmpty()
            // The offer without an offerId is the base plan. Its last pricing phase is the
            // recurring price, which serves as the crossed-out price and as the base of the
            // discount.
            val basePhase = offers.firstOrNull { it.offerId == null }?.pricingPhases?.pricingPhaseList?.lastOrNull()
            val offer = offers.firstOrNull { offerId.isNotEmpty() && it.offerId == offerId }
            // An offer's first phase is its introductory price. When no offer matches, the base
            // price is shown as the price.
            val offerPhase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull() ?: basePhase
            val base = basePhase?.priceAmountMicros ?: 0L
            // Whole percent off, truncated. A base of 1,000,000,000 micros and an offer of
            // 250,000,000 give 100 * 750,000,000 / 1,000,000,000 = 75. A missing or zero base
            // gives 0 instead of dividing by zero.
            val discount = if (offer != null && base > 0) (100 * (base - (offerPhase?.priceAmountMicros ?: base)) / base).toInt() else 0
            CourseProductDetails(
                productId = details.productId,
                cutoffPrice = basePhase?.formattedPrice.orEmpty(),
                productPrice = offerPhase?.formattedPrice.orEmpty(),
                isOfferAvailable = offer != null,
                defaultOfferPercent = discount,
                extraOfferPercent = 0,
                offerId = offer?.offerId.orEmpty(),
                currencyCode = basePhase?.priceCurrencyCode.orEmpty(),
            )
        }

    fun getNewPurchaseDetails(): Flow<Purchase?> = paymentProcessor.newPurchasesDetails

    fun hasPaymentFailed(): Flow<Boolean> = paymentProcessor.isPaymentFailed()

    fun resetTheFlows(productId: String) = paymentProcessor.resetTheFlows(productId)

    /**
     * The product id and purchase token travel together inside one JWT, which CourseRepo.addCourse
     * hands to the common in-app purchase call.
     */
    suspend fun addCourse(productId: String, purchaseToken: String) =
        courseRepo.addCourse(jwtBuilder.createJwt(mapOf("product_id" to productId, "purchase_token" to purchaseToken)))
}
