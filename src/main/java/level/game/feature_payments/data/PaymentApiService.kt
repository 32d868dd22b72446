/*
 * Retrofit interface that loads payment plans and posts a Google Play purchase to the server, each
 * call authenticated by the JWT header.
 */
package level.game.feature_payments.data

import level.game.feature_payments.domain.PaymentResponseDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentApiService {

    @GET("payments/plans/recursiveonetime")
    suspend fun getPaymentList(
        @Header("authorization") jwtToken: String
    ): PaymentResponseDto

    /**
     * Sends the PaymentSaveRequest as the request body; Retrofit throws on a non-2xx reply.
     */
    @POST("payments/google/verify")
    suspend fun savePaymentSuccessGooglePlay(
        @Header("authorization") jwtToken: String,
        @Body purchase: PaymentSaveRequest
    ): PaymentSuccessResponse
}
