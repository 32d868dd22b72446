package level.game.feature_course_ad.data

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The course ad's landing page, and the one-time code that signs the buyer up. */
interface CourseApiService {
    @POST("v1/course/ad")
    suspend fun getCourseAdInfo(@Header("authorization") jwtToken: String, @Body request: CourseRequest): CourseAdResponse

    @POST("v1/login/send/otp")
    suspend fun sendOtp(@Header("authorization") jwtToken: String): SendOTPResponse

    @POST("v1/login/verify/otp")
    suspend fun verifyOtp(@Header("authorization") jwtToken: String): UserLoginResponse
}
