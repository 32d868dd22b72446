package level.game.data

import level.game.feature_course_ad.data.BannerData
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.TagItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The home screen's backend (HomeModule builds it): the streak commitment, the course an ad link
 * points to, and the onboarding tags and questions shown to users who joined before them.
 */
interface HomeApiService {
    @GET("v1/commitment")
    suspend fun getCommitmentData(@Header("authorization") jwtToken: String): CommitmentData

    @POST("v1/course/display")
    suspend fun getCourseDisplayData(@Header("authorization") jwtToken: String, @Body courseRequest: CourseRequest): BannerData

    @GET("v1/onboarding/tags")
    suspend fun getOnboardingTags(@Header("authorization") jwtToken: String): List<TagItem>

    @GET("v1/onboarding/questions")
    suspend fun getOnboardingQuestions(@Header("authorization") jwtToken: String): OnboardingQuestionResponse
}
