/*
 * Implements HomeRepo by sending every call through ResponseHandler.handle with the JWT, a path
 * string, a label and a lambda that makes the Retrofit call; the result comes back as a Resource.
 * The real request path comes from the service interface's annotations, so the path passed here is
 * a label that must be kept in step with them by hand. The calls are spread over four of the
 * injected API services: notification engine, the newer common service, recommendations and
 * HomeApiService.
 */
package level.game.data

import javax.inject.Inject
import level.game.domain.HomeRepo
import level.game.feature_course_ad.data.BannerData
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.TagItem
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Hilt supplies every dependency; each method is stateless, so a single instance can serve calls
 * at the same time.
 */
class HomeActivityRepository @Inject constructor(
    private val homeApiService: HomeApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService,
    private val notificationEngineApiService: NotificationEngineApiService,
    private val newCommonApiService: NewCommonApiService,
    private val dataPreferencesManager: DataPreferencesManager,
    private val recommendationApiService: RecommendationApiService
) : HomeRepo {
    /**
     * The two notification reports go to the notification engine service and carry only the token.
     */
    override suspend fun callNotificationClicked(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/notification/clicked", "callNotificationClicked") { notificationEngineApiService.notificationClicked(jwtToken) }

    override suspend fun callNotificationDeliveredApi(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/notification/delivered", "callNotificationDeliveredApi") { notificationEngineApiService.notificationDelivered(jwtToken) }

    /**
     * The label says "getTodaysTask", but the call fetches today's checklist at "v1/today/stats".
     */
    override suspend fun getTodaysTask(jwtToken: String): Resource<TodayStatsResponse> =
        responseHandler.handle(jwtToken, "v1/today/stats", "getTodaysTask") { newCommonApiService.getTodayChecklist(jwtToken) }

    override suspend fun getRecommendations(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/recommendations", "getRecommendations") { recommendationApiService.getRecommendations(jwtToken) }

    override suspend fun getRecommendationPreferences(jwtToken: String): Resource<List<RecommendationOption>> =
        responseHandler.handle(jwtToken, "v1/recommendation/preferences", "getRecommendationPreferences") { recommendationApiService.getRecommendationPreferences(jwtToken) }

    /**
     * The flag picks the phone or the e-mail send call; both return OTPResponse. The label passed
     * is the service method's name, not this method's name.
     */
    override suspend fun sendVerificationOtp(jwtToken: String, isForPhone: Boolean): Resource<OTPResponse> =
        if (isForPhone) {
            responseHandler.handle(jwtToken, "v1/send/phone/otp", "sendOtpPhone") { newCommonApiService.sendOtpPhone(jwtToken) }
        } else {
            responseHandler.handle(jwtToken, "v1/send/email/otp", "sendOtpEmail") { newCommonApiService.sendOtpEmail(jwtToken) }
        }

    /**
     * Takes only the token, so the verify call sends nothing else from this layer.
     */
    override suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse> =
        responseHandler.handle(jwtToken, "v1/verify/secondary/otp", "verifySecondaryDetails") { newCommonApiService.verifySecondaryDetails(jwtToken) }

    override suspend fun deepLinkAnalysis(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/deeplink/store", "deepLinkAnalysis") { newCommonApiService.deepLinkAnalysis(jwtToken) }

    /**
     * The only call here that sends a body; courseRequest is passed through unchanged to the POST.
     */
    override suspend fun getCourseDisplayData(jwtToken: String, courseRequest: CourseRequest): Resource<BannerData> =
        responseHandler.handle(jwtToken, "v1/course/display", "getCourseDisplayData") { homeApiService.getCourseDisplayData(jwtToken, courseRequest) }

    /**
     * The last three calls go through HomeApiService, whose annotated paths match the strings
     * passed here.
     */
    override suspend fun getCommitmentData(jwtToken: String): Resource<CommitmentData> =
        responseHandler.handle(jwtToken, "v1/commitment", "getCommitmentData") { homeApiService.getCommitmentData(jwtToken) }

    override suspend fun getOnboardingTags(jwtToken: String): Resource<List<TagItem>> =
        responseHandler.handle(jwtToken, "v1/onboarding/tags", "getOnboardingTags") { homeApiService.getOnboardingTags(jwtToken) }

    override suspend fun getOnboardingQuestions(jwtToken: String): Resource<OnboardingQuestionResponse> =
        responseHandler.handle(jwtToken, "v1/onboarding/questions", "getOnboardingQuestions") { homeApiService.getOnboardingQuestions(jwtToken) }

    /**
     * resetJourney maps to the service's deleteJourney at "v1/delete/journey".
     */
    override suspend fun resetJourney(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/delete/journey", "resetJourney") { newCommonApiService.deleteJourney(jwtToken) }
}
