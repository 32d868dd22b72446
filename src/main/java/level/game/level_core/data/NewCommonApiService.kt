/*
 * Declares the Retrofit endpoints for the app's backend, covering OTP, in-app purchases, profile,
 * journeys, favourites, meditation, leaderboard and account deletion. Every call is a suspend
 * function, and the authorization header string is its per-call input; only saveOfflineActivity
 * and getCategorisedMeditation also send a body. Retrofit generates the implementation, and each
 * call resumes with the parsed body or throws on a non-2xx status or a network error. The paths
 * are relative and resolve against the base URL of the Retrofit instance that creates this
 * service.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityFavResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseBool
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.domain.Reason
import level.game.level_core.domain.SecondaryDetailsResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface NewCommonApiService {

    /**
     * sendOtpEmail and sendOtpPhone return the same OTPResponse type; verifySecondaryDetails
     * checks the code afterwards.
     */
    @POST("v1/send/email/otp")
    suspend fun sendOtpEmail(@Header("authorization") jwtToken: String): OTPResponse

    @POST("v1/send/phone/otp")
    suspend fun sendOtpPhone(@Header("authorization") jwtToken: String): OTPResponse


    @POST("v1/verify/secondary/otp")
    suspend fun verifySecondaryDetails(@Header("authorization") jwtToken: String): SecondaryDetailsResponse

    @GET("v1/all/iap")
    suspend fun getAllIaps(@Header("authorization") jwtToken: String): IapBannerDataResponse

    /**
     * The header name differs only in case from the others, and HTTP header names are
     * case-insensitive, so the server receives the same header.
     */
    @POST("v1/purchase/iap")
    suspend fun onIapPurchaseSuccessful(@Header("Authorization") jwtToken: String): CommonResponse

    @GET("v1/completed/iap")
    suspend fun onIapActivityCompleted(@Header("Authorization") jwtToken: String): CommonResponse

    /**
     * The response is a top-level JSON array parsed straight into a list, with no wrapper object.
     * The parameter is called reqObj, but it is sent as the header value.
     */
    @GET("v1/getAllLanguages")
    suspend fun getLanguageList(@Header("authorization") reqObj: String): List<LanguageResponse>

    @GET("v1/addCommitment")
    suspend fun saveCommitment(@Header("authorization") reqObj: String): CommonResponse

    @GET("v1/getSubscriptionDetails")
    suspend fun getUsersSubscriptionData(@Header("authorization") jwtToken: String): SubscriptionDetails

    @GET("v1/profile/data")
    suspend fun getProfileAnalytics(@Header("authorization") jwtToken: String): ProfileAnalyticsResponse

    @GET("v1/appActivity")
    suspend fun getAppActivity(@Header("authorization") token: String): AppActivityResponse

    @GET("v1/getProfileHistory")
    suspend fun getUsersHistory(@Header("Authorization") jwtToken: String): List<HistoryResponseItem>

    @GET("v1/activityCompleted")
    suspend fun registerActivityCompleted(@Header("authorization") jwtToken: String): ActivityCompletedResponse

    @GET("v1/updateProfile")
    suspend fun updateProfile(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/journey/stage")
    suspend fun getStageData(@Header("authorization") jwtToken: String): JourneyCompleteResponse

    @GET("v1/categoryOfEachActivity")
    suspend fun getCategories(@Header("authorization") jwtToken: String): Categories

    /**
     * This uses the same method and path as deleteAccount; only the parsed type differs,
     * ResponseWithIdOnly here and CommonResponse there.
     */
    @POST("v1/delete/user")
    suspend fun deleteUser(@Header("authorization") jwtToken: String): ResponseWithIdOnly

    @GET("v1/deeplink/store")
    suspend fun deepLinkAnalysis(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/series/details")
    suspend fun getSeriesData(@Header("authorization") jwtToken: String): SeriesItems

    @GET("v1/badges")
    suspend fun getBadge(@Header("authorization") jwtToken: String): BadgeResponse

    @GET("v1/sleep/category/details")
    suspend fun getCategoryActivities(@Header("authorization") jwtToken: String): CategoryItems

    @GET("v1/storeTime")
    suspend fun storeActivitySkippedTime(@Header("authorization") jwtToken: String): CommonResponse

    /**
     * The list wrapper is serialized as the JSON body by whichever converter the Retrofit instance
     * is configured with.
     */
    @POST("v1/offline/activity")
    suspend fun saveOfflineActivity(@Header("authorization") jwtToken: String, @Body activities: OfflineActivityData): CommonResponse

    /** A workout video started in a live session; the JWT names coach, effect, category and activity. */
    @GET("v1/live/playVideo")
    suspend fun playVideo(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/common/getCoins")
    suspend fun getCoins(@Header("Authorization") jwtToken: String): CoinsResponse

    /**
     * Unlike the other claim calls, this one parses the reply as Reason.
     */
    @POST("v1/common/claim/reward")
    suspend fun saveXpRewardData(@Header("authorization") jwtToken: String): Reason

    @GET("v1/claim/journeyReward")
    suspend fun saveJourneyReward(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/journeyCompleted")
    suspend fun registerJourneyCompleted(@Header("authorization") jwtToken: String): JourneyCompleteResponse

    @POST("v1/journey/addFeedback")
    suspend fun saveJourneyFeedback(@Header("authorization") jwtToken: String): CommonResponse

    /**
     * The request body is built from CategoryRequest by the configured converter, and the token
     * goes alongside it as the header.
     */
    @POST("v1/meditation/meditateWithTechnique")
    suspend fun getCategorisedMeditation(@Header("authorization") jwtToken: String, @Body categoryRequest: CategoryRequest): CategoriesMeditationsResponse

    @GET("v1/meditation/allCoachesList")
    suspend fun getCoachList(@Header("authorization") authToken: String): CoachesList

    @GET("v1/favourites/check")
    suspend fun checkFavourite(@Header("Authorization") jwtToken: String): CommonResponseBool


    /**
     * Like getLanguageList and getUsersHistory, this endpoint returns a bare JSON array.
     */
    @GET("v1/profile/streak/leaderboard")
    suspend fun getStreakLeaderBoardDaily(@Header("authorization") jwtToken: String): List<StreakLeaderBoardResponse>


    /**
     * Whether the call adds or removes a favourite cannot be seen here; the header is the only
     * input, and ActivityFavResponse carries the result.
     */
    @POST("v1/favourites/add")
    suspend fun addRemoveFavourite(@Header("Authorization") jwtToken: String): ActivityFavResponse

    @GET("v1/today/activity")
    suspend fun getSingleActivityDetails(@Header("authorization") jwtToken: String): SingleActivityDetails

    @GET("v1/payments/faq")
    suspend fun getFaqs(@Header("authorization") jwtToken: String): ReferralFaqResponse

    @GET("v1/journey/feedback")
    suspend fun getFeedbackOptions(@Header("authorization") jwtToken: String): PostActivityFeedbackResponse

    @GET("v1/continue/playlist")
    suspend fun getIncompletePlaylist(@Header("authorization") jwtToken: String): ContinuedCategoryResponse

    @GET("v1/highlight/activity")
    suspend fun getHighlightedSection(@Header("authorization") jwtToken: String): HighlightedSection

    @GET("v1/today/stats")
    suspend fun getTodayChecklist(@Header("authorization") jwtToken: String): TodayStatsResponse

    @GET("v1/journal")
    suspend fun getDiaryPrompts(@Header("authorization") jwtToken: String): DiaryPromptsResponse

    @GET("v1/engagementTime")
    suspend fun saveUserEngagementTime(@Header("authorization") jwtToken: String): CommonResponse

    @POST("v1/storeOnboardingTagsAndGoals")
    suspend fun saveOnbQuestionAndTags(@Header("authorization") jwtToken: String): CommonResponse

    /**
     * The parameter is named reqObj, yet it travels as the authorization header just like the
     * token parameters.
     */
    @GET("v1/today/getAffirmationsCategories")
    suspend fun getAffirmationCategories(@Header("authorization") reqObj: String): AffirmationCategories

    @GET("v1/get/offers")
    suspend fun getPremiumOffer(@Header("Authorization") jwtToken: String): PremiumOfferResponse

    @POST("v1/delete/user")
    suspend fun deleteAccount(@Header("authorization") jwtToken: String): CommonResponse

    /**
     * This is the only DELETE in the service, and it sends no body.
     */
    @DELETE("v1/delete/journey")
    suspend fun deleteJourney(@Header("authorization") jwtToken: String): CommonResponse

}
