/*
 * Sorts users into a revenue category and a device tier, and saves both in preferences. Each
 * change is also sent as a user property, and both values then shape the premium offer that is
 * requested. updateUserDeviceType and onOnboardingCompleted write the first values.
 * getOfferTokenForNewUser may move the category by days since onboarding, then reads both back
 * into integer codes signed into a JWT for the offer API. getOfferedProductDetails turns the
 * returned product and offer ids into Play Billing prices and a discount, and the remaining
 * methods forward billing launch and wrap purchase and failure flows.
 */
package level.game.level_revenue_mapping

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.android.billingclient.api.Purchase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.data.RevenueMapper

/**
 * Keeps no segmentation state of its own; every category and device value is read from and written
 * to dataPreferencesManager, so later calls see what earlier ones stored.
 */
class UserSegmentation @Inject constructor(
    private val context: Context,
    private val dataPreferencesManager: DataPreferencesManager,
    private val paymentProcessor: PaymentProcessor,
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext
) : RevenueMapper {

    /**
     * Created once per instance from the injected context; only the name of its measured class is
     * used.
     */
    private val devicePerformanceMapper = DevicePerformanceMapper(context)

    // ============================================
    // User Segmentation logic.
    // ============================================

    override suspend fun updateUserDeviceType(): String {
        // Measurement runs on the IO dispatcher. The same name string is saved, reported and
        // returned, and getOfferTokenForNewUser later maps "HIGH_END" to code 0 and "MID_END" to
        // 1.
        return withContext(Dispatchers.IO) {
            // Get the device class name from the mapper.
            val deviceCategory = devicePerformanceMapper.measureDevicePerformanceClass().name

            // Save it to your preferences.
            dataPreferencesManager.userDeviceType = deviceCategory

            // Update the user property.
            eventHelper.updateUserDetails(mapOf("Device Category" to deviceCategory))

            return@withContext deviceCategory
        }
    }

    /**
     * Returns true only through the install-time window below. The course-ad and Facebook branches
     * return false, send no user property and save no onboarding date.
     */
    override fun onOnboardingCompleted(onboardingTime: Long): Boolean {

        val pm = context.packageManager
        try {
            if (dataPreferencesManager.courseAdParam.isNotEmpty()) {
                dataPreferencesManager.userRevenueCategory = "HIGH_INTENT"
                return false
            }
            if (dataPreferencesManager.isFromFacebook) {
                dataPreferencesManager.userRevenueCategory = "SHOPPING_AROUND"
                return false
            }
            // getPackageInfo can throw NameNotFoundException, caught at the end, which returns
            // false and leaves the category as it was.
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            val firstInstallTime = packageInfo.firstInstallTime

            // Onboarding within a day of the install counts as high intent.
            return if (onboardingTime <= firstInstallTime + (1000 * 60 * 60 * 24) &&
                onboardingTime >= firstInstallTime - (1000 * 60 * 60 * 24)
            ) {
                // Fire-and-forget scope; the preference write below does not wait for the event to
                // be sent.
                CoroutineScope(Dispatchers.IO).launch {
                    eventHelper.updateUserDetails(
                        mapOf("Revenue Category" to "HIGH_INTENT")
                    )
                }
                dataPreferencesManager.userRevenueCategory = "HIGH_INTENT"

                // Stores the current time, not onboardingTime, as a default-locale year/month/day
                // string.
                System.currentTimeMillis().let {
                    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val dateString = dateFormat.format(Date(it))
                    dataPreferencesManager.userOnboardingCompletedDate = dateString
                }
                true
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    eventHelper.updateUserDetails(
                        mapOf("Revenue Category" to "HESITANT_TO_COMMIT")
                    )
                }

                dataPreferencesManager.userRevenueCategory = "HESITANT_TO_COMMIT"
                false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Nothing is saved on this path.
            return false
        }
    }


    /**
     * Builds the offer request from the stored category, the stored device type and the three
     * arguments. For example, on day 5 a non-premium HIGH_INTENT user becomes HESITANT_TO_COMMIT
     * and is sent user_intent 1. On day 3 the category is left alone.
     */
    override suspend fun getOfferTokenForNewUser(
        daysAfterOnboarding: Int,
        isFromCourseAd: Boolean,
        isFromFreeTrial: Boolean
    ): PremiumOfferResponse{
        Log.d("UserSegmentation", "daysAfterOnboarding: $daysAfterOnboarding")
      // Non-premium users move to HESITANT_TO_COMMIT on days 4-7 and to SHOPPING_AROUND after that
        if (daysAfterOnboarding in 4..7 && dataPreferencesManager.userRevenueCategory != "HESITANT_TO_COMMIT" && levelContext.userPremiumStatus.value != LevelUserType.PREMIUM) {
            // The inequality check means the event and write happen once per category change, not
            // on every call. Premium users are never moved.
            CoroutineScope(Dispatchers.IO).launch {
                eventHelper.updateUserDetails(
                    mapOf("Revenue Category" to "HESITANT_TO_COMMIT")
                )
            }
            dataPreferencesManager.userRevenueCategory = "HESITANT_TO_COMMIT"
        } else if (daysAfterOnboarding > 7 && dataPreferencesManager.userRevenueCategory != "SHOPPING_AROUND" && levelContext.userPremiumStatus.value != LevelUserType.PREMIUM) {
            CoroutineScope(Dispatchers.IO).launch {
                eventHelper.updateUserDetails(
                    mapOf("Revenue Category" to "SHOPPING_AROUND")
                )
            }
            dataPreferencesManager.userRevenueCategory = "SHOPPING_AROUND"
        }
        /**
        The goal is to replace the prop before making the api call to build a jwt
         */
        val deviceType = dataPreferencesManager.userDeviceType
        // Read after the possible update above, so the token carries the new category.
        val revenueCategory = dataPreferencesManager.userRevenueCategory

        // An unset or unknown category gives 0, the same code as HIGH_INTENT. Any device string
        // other than the two named ones gives 2.
        val userIntent = when (revenueCategory) {
            "HIGH_INTENT" -> 0
            "HESITANT_TO_COMMIT" -> 1
            "SHOPPING_AROUND" -> 2
            else -> 0
        }

        // Map the deviceType string to your integer code
        val deviceTypeCode = when (deviceType) {
            "HIGH_END" -> 0
            "MID_END" -> 1
            else -> 2
        }
        val paramsMap = mapOf(
            "user_intent" to userIntent,
            "device_type" to deviceTypeCode,
            "days_after_onboarding" to daysAfterOnboarding,
            "is_from_course_ad" to isFromCourseAd,
            "is_from_free_trial" to isFromFreeTrial
        )

        // The API receives only this token, so every parameter travels inside it.
        val jwtToken = jwtBuilder.createJwt(paramsMap)


        // Make the API call with the JWT token
        return try {
            val response = newCommonApiService.getPremiumOffer(jwtToken)
            // A null response and any exception both give an empty offer with isUpsell = false, so
            // callers never see a network failure here.
            response ?: PremiumOfferResponse(
                id = 0,
                productId = "",
                offerId = "",
                isUpsell = false
            )
        } catch (e: Exception) {
            PremiumOfferResponse(
                id = 0,
                productId = "",
                offerId = "",
                isUpsell = false
            )
        }
    }

    /**
     * Returns null as soon as product details, offer details or the matching offer are missing.
     */
    override suspend fun getOfferedProductDetails(
        productId: String,
        offerId: String
    ): DiscountedProductData? {

        // Take the first emitted product details
        val productDetailsList = paymentProcessor.getProductDetails(productId) ?: return null
        // Only the first product-details entry is used; a null entry ends with null.
        val productDetails = productDetailsList.first() ?: return null

        val offerDetails = productDetails.subscriptionOfferDetails ?: return null

        // Find the specific offer by its ID
        val presetOffer = offerDetails.firstOrNull { it.offerId == offerId } ?: return null


        // The full price comes from the last offer's first pricing phase, and the discount from
        // the matching offer's. Micros are divided as integers, so 4,990,000 becomes 4.
        val originalPrice = offerDetails.last().pricingPhases?.pricingPhaseList?.get(0)
            ?.let { it.priceAmountMicros.toInt() / 1000000 } ?: 0

        val discountPrice =  offerDetails.firstOrNull { it.offerId == offerId }?.pricingPhases?.pricingPhaseList?.get(0)
            ?.let { it.priceAmountMicros.toInt() / 1000000 } ?: 0

        val discountFormattedPrice = offerDetails.firstOrNull { it.offerId == offerId }?.pricingPhases?.pricingPhaseList?.get(0)
            ?.formattedPrice

        val originalFormattedPrice = offerDetails.last().pricingPhases?.pricingPhaseList?.get(
            0
        )?.formattedPrice
        val currency = offerDetails.last().pricingPhases?.pricingPhaseList?.get(
            0
        )?.priceCurrencyCode
        // With original 10 and discount 5 the result is 50. If both are 0 the float division gives
        // NaN, which toInt turns into 0.
        val percentageDiscount = ((originalPrice.toFloat() - discountPrice.toFloat()) / originalPrice) * 100

        // Taken from the first offer, while currency above comes from the last offer, so the two
        // can differ.
        val monthlyCurrency = productDetails.subscriptionOfferDetails!![0].pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: ""

        return DiscountedProductData(
            percentageDiscount.toInt(),
            discountFormattedPrice ?: "",
            originalFormattedPrice ?: "",
            productId,
            offerId,
            originalFormattedPrice ?: "",
            monthlyCurrency,
            currency ?: ""
        )
    }

    /**
     * Forwards straight to the payment processor.
     */
    override suspend fun launchUpSellBillingFLow(context: Activity, productId: String, userId: String, offerId: String) {
        paymentProcessor.launchBillingFlow(context, productId, userId, offerId)
    }

    /**
     * A cold flow; each collector starts its own collection of newPurchasesDetails. emit suspends
     * until the downstream has handled the purchase, and only then are the "level.game.annual"
     * flows reset. Null values are passed through without a reset.
     */
    override suspend fun collectNewPurchaseData(): Flow<Purchase?> {
        return flow {
            paymentProcessor.newPurchasesDetails.collect { purchase ->
                emit(purchase)
                if (purchase != null) {
                    paymentProcessor.resetTheFlows("level.game.annual")
                }
            }
        }
    }
    /**
     * Mirrors collectNewPurchaseData: each true is emitted first, then the flows are reset, while
     * false is emitted with no reset.
     */
    override suspend fun hasPaymentFailed(): Flow<Boolean> {
        return flow {
            paymentProcessor.isPaymentFailed().collect { purchase ->
                emit(purchase)
                if (purchase) {
                    paymentProcessor.resetTheFlows("level.game.annual")
                }
            }
        }
    }
}
