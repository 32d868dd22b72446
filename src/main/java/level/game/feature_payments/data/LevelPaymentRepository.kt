/*
 * Fetches payment-related data for the app from several remote services, and also reads Play
 * Billing product prices and picks a new-user offer. Every network method follows the same
 * two-step shape. The service call is wrapped so a thrown exception returns early through
 * responseHandler.handleException. The response is then passed to handleSuccess, and an exception
 * thrown there goes to handleException too. getIapProductPrice only emits after paymentProcessor
 * reports that its in-app product query has completed. getOfferTokenForNewUser turns the stored
 * signup timestamp into a day count and hands it to revenueMapper.
 */
package level.game.feature_payments.data

import android.util.Log
import com.android.billingclient.api.ProductDetails
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import level.game.feature_payments.domain.PaymentResponseDto
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.IapProductData
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.convertMicroAmountToPrice
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * paymentProcessor is public, unlike the other dependencies, so callers can reach the billing
 * processor through this repository.
 */
class LevelPaymentRepository @Inject constructor(
    private val paymentApiService: PaymentApiService,
    private val responseHandler: ResponseHandler,
    private val revenueMapper: RevenueMapper,
    private val userDataPreferences: UserDataRepository,
    private val newCommonApiService: NewCommonApiService,
    private val commonPaymentApiService: CommonPaymentApiService,
    private val newCommonPaymentApiService: NewCommonPaymentApiService,
    val paymentProcessor: PaymentProcessor
) {

    /**
     * The first try covers only the network call, and its early return means handleSuccess never
     * runs without a response. The second try catches anything thrown while handleSuccess
     * processes the response. Both paths give the handler the token, the endpoint path and the
     * method name.
     */
    suspend fun callAppActivity(jwtToken: String) : Resource<AppActivityResponse> {

        val response = try {
            newCommonApiService.getAppActivity(token = jwtToken)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "v1/appActivity", "callAppActivity")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/appActivity", apiName = "callAppActivity", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/appActivity", "callAppActivity")
        }

    }

    suspend fun getPaymentPageVariant(jwtToken: String) : Resource<PaymentPageVariantResponse> {

        val response = try {
            newCommonPaymentApiService.getPaymentPageVariant(jwtToken = jwtToken)
        } catch (e : Exception) {
            // The error message is logged before delegating, so the failure shows up in logcat as
            // well as going through the handler.
            Log.d("PaymentPageVariant", "getPaymentPageVariant: ${e.message}")
            return responseHandler.handleException(e, jwtToken, "v1/get/payment/variant", "getPaymentPageVariant")
        }
        return try {
            responseHandler.handleSuccess(jwtToken, "v1/get/payment/variant", "getPaymentPageVariant", response)
        } catch (e : Exception) {
            Log.d("PaymentPageVariant", "getPaymentPageVariant: ${e.message}")
            responseHandler.handleException(e, jwtToken, "v1/get/payment/variant", "getPaymentPageVariant")
        }
    }

    /**
     * Same two-step pattern as callAppActivity, against the premium-purchases endpoint.
     */
    suspend fun getTotalPremiumPurchases(jwtToken: String) : Resource<TotalPremiumPurchasesResponse> {
        val response = try {
            newCommonPaymentApiService.getTotalPremiumPurchases(jwtToken = jwtToken)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "v1/get/premium/users", "getTotalPremiumPurchases")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/get/premium/users", apiName = "getTotalPremiumPurchases", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/get/premium/users", "getTotalPremiumPurchases")
        }
    }

    /**
     * The flow is cold, so nothing runs until it is collected. After that, each true value from
     * inAppPaymentsQueryingCompleted triggers a fresh lookup and possibly an emission, so
     * collectors can receive the price more than once.
     */
    suspend fun getIapProductPrice(productId: String): Flow<IapProductData> = flow {
        // Waits for the in-app products query and emits the price each time it reports completion
        paymentProcessor.inAppPaymentsQueryingCompleted.collect { completed ->
            if (completed) {
                // Takes the first element of whatever getProductDetails returns. A null result
                // skips this completion without emitting, but an empty result makes first() throw
                // NoSuchElementException, which ends the flow with an error.
                val productDetails: ProductDetails? = paymentProcessor.getProductDetails(productId)?.first()
                // A product without one-time purchase offer details is still emitted, with price
                // "", currency "" and microPrice 0. A price of "₹499.00" becomes "₹499", because
                // everything from the first '.' is dropped.
                productDetails?.let { product ->
                    emit(
                        IapProductData(
                            productId = product.productId,
                            price = product.oneTimePurchaseOfferDetails?.formattedPrice
                                ?.substringBefore('.') //this takes only the full number,no decimal part
                                ?: "",
                            currencyCode = product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "",
                            microPrice = product.oneTimePurchaseOfferDetails?.priceAmountMicros?.convertMicroAmountToPrice() ?: 0
                        )
                    )
                }
            }
        }
    }

    /**
     * Same call-then-handle pattern, returning the list that drives the dynamically rendered today
     * screen.
     */
    suspend fun getTodayDynamicStructure(jwtToken: String) : Resource<List<DynamicRenderedData>> {
        val response = try {
            newCommonPaymentApiService.getDynamicTodayStructure(jwtToken = jwtToken)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "v1/today/get/structure", "getTodayDynamicStructure")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/today/get/structure", apiName = "getTodayDynamicStructure", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/today/get/structure", "getTodayDynamicStructure")
        }
    }

    /**
     * Returns (productId, offerId). Both are "" when created_at is null or empty, when it
     * cannot be reformatted, or when no offer applies. Callers must read an empty productId as "no offer".
     */
    suspend fun getOfferTokenForNewUser() : Pair<String, String>{
        // first() takes a single snapshot of the stored user data rather than observing later
        // changes.
        val localUser = userDataPreferences.getData().first()
        // A missing signup timestamp means no offer, reported as an empty pair.
        val userSignedUpOnDate = localUser.created_at ?: return Pair<String, String>("", "")
        if(userSignedUpOnDate.isEmpty().not()) {
            // The stored ISO-style timestamp with milliseconds and a literal Z is cut down to
            // year/month/day, so the time of day does not affect the day count. If parsing fails,
            // getDateAsYouWant returns null and the method falls back to the empty pair.
            val userSignedUpOnInRequiredFormat = getDateAsYouWant(
                userSignedUpOnDate,
                inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                outputPattern = "yyyy/MM/dd"
            ) ?: return Pair<String, String>("", "")

            // Both dates use the same yyyy/MM/dd pattern, so the difference is counted in whole
            // calendar days from signup (date1) to today (date2).
            val totalDays = getDifferenceBetweenDates(
                date1 = userSignedUpOnInRequiredFormat,
                date2 = getTodaysDate("yyyy/MM/dd")
            )

            // revenueMapper decides which offer, if any, fits that many days after onboarding. A
            // null result becomes the empty pair.
            val offer: PremiumOfferResponse = revenueMapper.getOfferTokenForNewUser(daysAfterOnboarding = totalDays)
                ?: return Pair<String, String>("", "")
            return Pair<String, String>(offer.productId, offer.offerId)
        }else {
            return Pair<String, String>("", "")
        }
    }

    /**
     * Sends the purchase record through savePaymentSuccessGooglePlay, using the same two-step
     * error handling as the other calls.
     */
    suspend fun savePaymentDetails(jwtToken: String, paymentSaveRequest: PaymentSaveRequest) : Resource<PaymentSuccessResponse> {

        val response = try {
            paymentApiService.savePaymentSuccessGooglePlay(jwtToken = jwtToken, paymentSaveRequest)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "payments/google/verify", "savePaymentDetails")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "payments/google/verify", apiName = "savePaymentDetails", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "payments/google/verify", "savePaymentDetails")
        }
    }

    /**
     * Reads the user's subscription data from newCommonApiService, not from the payment services.
     */
    suspend fun getSubscriptionDetails(jwtToken: String) : Resource<SubscriptionDetails> {

        val response = try {
            newCommonApiService.getUsersSubscriptionData(jwtToken = jwtToken)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "v1/getSubscriptionDetails", "getSubscriptionDetails")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/getSubscriptionDetails", apiName = "getSubscriptionDetails", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/getSubscriptionDetails", "getSubscriptionDetails")
        }
    }

    suspend fun getPaymentList(jwtToken: String) : Resource<PaymentResponseDto>{
        val response = try {
            paymentApiService.getPaymentList(jwtToken= jwtToken)
        }catch (e: Exception){
             // Unlike every other method here, this one gives the handler empty strings for token,
             // endpoint path and method name, on both the failure and the success path.
             return responseHandler.handleException(e,"","","")
        }

        return try {
             responseHandler.handleSuccess("","","",response)
        } catch (e: Exception){
            responseHandler.handleException(e,"","","")
        }
    }

    /**
     * Same pattern, returning the testimonial items shown on the payment screen.
     */
    suspend fun getTestimonials(jwtToken: String) : Resource<List<PaymentVoiceOfLevelItems>>{
        val response = try {
            newCommonPaymentApiService.getVoiceOfLevelList(jwtToken= jwtToken)
        }catch (e: Exception){
            return responseHandler.handleException(e,jwtToken, "v1/getTestimonials","getTestimonials")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/getTestimonials", apiName = "getTestimonials", response)
        } catch (e: Exception){
            responseHandler.handleException(e, jwtToken, "v1/getTestimonials","getTestimonials")
        }
    }

    /**
     * Same pattern for the payment FAQ endpoint. Both failure paths report the same path and name
     * to the handler.
     */
    suspend fun getFaq(jwtToken: String): Resource<PaymentFAQsResponse> {
        val response = try {
            newCommonPaymentApiService.getFaqs(jwtToken = jwtToken)
        }catch (e: Exception){
            return responseHandler.handleException(e,jwtToken, "v1/payments/faq","getFaq")
        }

        return try {
            responseHandler.handleSuccess(jwtToken, "v1/payments/faq", apiName = "getFaq", response)
        } catch (e: Exception){
            responseHandler.handleException(e, jwtToken, "v1/payments/faq","getFaq")
        }
    }

}
