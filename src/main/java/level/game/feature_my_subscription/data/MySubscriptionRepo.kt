/*
 * Handles data access for the cancel-subscription flow and is injected directly, with no
 * interface. Profile stats and subscription details come from NewCommonApiService. The cancel
 * reason and the seven-day keep offer go through MySubscriptionApiService. Each call is wrapped by
 * responseHandler.handle with the token, the endpoint path and a label.
 */
package level.game.feature_my_subscription.data

import javax.inject.Inject
import level.game.feature_my_subscription.domain.SubscriptionCancelResponse
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class MySubscriptionRepo @Inject constructor(
    private val mySubscriptionApiService: MySubscriptionApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService,
    private val newCommonApiService: NewCommonApiService,
) {
    /**
     * The stats screen reads userData, totalActivities and activityHistory from this response.
     * getSevenDaysPremium also stores its userData as the current user.
     */
    suspend fun getUserStats(jwtToken: String): Resource<ProfileAnalyticsResponse> =
        responseHandler.handle(jwtToken, "v1/profile/data", "getUserStats") { newCommonApiService.getProfileAnalytics(jwtToken) }

    suspend fun getSubscriptionDetails(jwtToken: String): Resource<SubscriptionDetails> =
        responseHandler.handle(jwtToken, "v1/getSubscriptionDetails", "getSubscriptionDetails") { newCommonApiService.getUsersSubscriptionData(jwtToken) }

    /**
     * The reason and feedback travel as claims inside the token, not in a request body.
     */
    suspend fun saveCancelReason(jwtToken: String): Resource<SubscriptionCancelResponse> =
        responseHandler.handle(jwtToken, "v1/subscription/cancel/reason", "saveCancelReason") { mySubscriptionApiService.saveCancelReason(jwtToken) }

    /**
     * After a success, the view model fetches user stats again to refresh the stored user.
     */
    suspend fun getSevenDaysPremium(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/subscription/keep", "getSevenDaysPremium") { mySubscriptionApiService.getSevenDaysPremium(jwtToken) }
}
