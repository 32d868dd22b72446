package level.game.feature_my_subscription.data

import level.game.feature_my_subscription.domain.SubscriptionCancelResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The cancel flow's calls: the reason the user gives (its claims carry reason and feedback) and
 * the seven extra days offered for keeping the subscription.
 */
interface MySubscriptionApiService {
    @POST("v1/subscription/cancel/reason")
    suspend fun saveCancelReason(@Header("authorization") jwtToken: String): SubscriptionCancelResponse

    @GET("v1/subscription/keep")
    suspend fun getSevenDaysPremium(@Header("authorization") jwtToken: String): CommonResponse
}
