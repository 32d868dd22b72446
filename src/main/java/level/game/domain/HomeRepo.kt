/*
 * Declares the home screen's backend calls, which HomeActivityRepository implements. Every call
 * suspends, takes the user's JWT, and returns its result wrapped in Resource, so callers check the
 * wrapper instead of getting the raw response.
 */
package level.game.domain

import level.game.data.CommitmentData
import level.game.data.RecommendationOption
import level.game.feature_course_ad.data.BannerData
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.TagItem
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource

/**
 * The home screen's backend calls, and the reports of what became of a push notification.
 */
interface HomeRepo {
    /**
     * Reports that the user opened a push notification.
     */
    suspend fun callNotificationClicked(jwtToken: String): Resource<CommonResponse>

    /**
     * Reports that a push notification reached the device.
     */
    suspend fun callNotificationDeliveredApi(jwtToken: String): Resource<CommonResponse>

    suspend fun getTodaysTask(jwtToken: String): Resource<TodayStatsResponse>

    suspend fun getRecommendations(jwtToken: String): Resource<List<ActivityResponse>>

    suspend fun getRecommendationPreferences(jwtToken: String): Resource<List<RecommendationOption>>

    /**
     * isForPhone chooses whether the code goes to the phone number or to the e-mail address.
     */
    suspend fun sendVerificationOtp(jwtToken: String, isForPhone: Boolean): Resource<OTPResponse>

    /**
     * Takes only the token; no code or session id is passed through this method.
     */
    suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse>

    suspend fun deepLinkAnalysis(jwtToken: String): Resource<CommonResponse>

    /**
     * The only method here with a request body, describing the course an ad link points to.
     */
    suspend fun getCourseDisplayData(jwtToken: String, courseRequest: CourseRequest): Resource<BannerData>

    suspend fun getCommitmentData(jwtToken: String): Resource<CommitmentData>

    suspend fun getOnboardingTags(jwtToken: String): Resource<List<TagItem>>

    suspend fun getOnboardingQuestions(jwtToken: String): Resource<OnboardingQuestionResponse>

    /**
     * Resets the user's journey on the server.
     */
    suspend fun resetJourney(jwtToken: String): Resource<CommonResponse>
}
