/*
 * Retrofit declarations for the referral backend. Each call sends only the JWT in the
 * authorization header, so the token's claims are the request's only input.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Referral programme calls, as ReferralRepository makes them; each path is the endpoint the
 * repository reports for its call.
 */
interface ReferralApiService {
    @GET("v1/referral/faq")
    suspend fun getFaqs(@Header("authorization") jwtToken: String): ReferralFaqResponse

    /**
     * No body is sent, so the account details have to travel in the token's claims.
     */
    @POST("v1/referral/saveAccountStats")
    suspend fun addAccountDetails(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/referral/stats")
    suspend fun getReferrals(@Header("authorization") jwtToken: String): ReferralStatsResponse

    @GET("v1/referral/paymentHistory")
    suspend fun getPaymentHistory(@Header("authorization") jwtToken: String): ReferralPaymentResponse

    /**
     * Reads the processedStats endpoint into AccountStats.
     */
    @GET("v1/referral/processedStats")
    suspend fun getAccountDetails(@Header("authorization") jwtToken: String): AccountStats

    @POST("v1/referral/addReferredBy")
    suspend fun addReferredBy(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/referral/claimReferralReward")
    suspend fun claimReward(@Header("authorization") jwtToken: String): ClaimRewardResponse
}
