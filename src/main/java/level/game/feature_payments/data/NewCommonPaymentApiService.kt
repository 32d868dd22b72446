/*
 * Retrofit interface for the payment screens' GET endpoints; each suspend call sends the caller's
 * JWT in the authorization header and returns the parsed body, throwing on a failed or non-2xx
 * response.
 */
package level.game.feature_payments.data

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_dynamic_rendering.data.DynamicRenderedData

import retrofit2.http.GET
import retrofit2.http.Header

interface NewCommonPaymentApiService {

    @GET("v1/get/payment/variant")
    suspend fun getPaymentPageVariant(
        @Header("authorization") jwtToken: String
    ): PaymentPageVariantResponse

    /**
     * Returns the list of dynamic rendered items from the today structure endpoint.
     */
    @GET("v1/today/get/structure")
    suspend fun getDynamicTodayStructure(
        @Header("authorization") jwtToken: String
    ): List<DynamicRenderedData>

    @GET("v1/getTestimonials")
    suspend fun getVoiceOfLevelList(
        @Header("authorization") jwtToken: String
    ): List<PaymentVoiceOfLevelItems>

    @GET("v1/get/premium/users")
    suspend fun getTotalPremiumPurchases(
        @Header("authorization") jwtToken: String
    ): TotalPremiumPurchasesResponse

    /**
     * Returns the payment FAQs as one response object rather than a list.
     */
    @GET("v1/payments/faq")
    suspend fun getFaqs(
        @Header("authorization") jwtToken: String
    ): PaymentFAQsResponse
}
