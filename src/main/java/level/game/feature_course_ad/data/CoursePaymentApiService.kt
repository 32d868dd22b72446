package level.game.feature_course_ad.data

import level.game.level_core.data.PaymentSaveRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Records the store purchase made on a course ad's page; the answer carries the updated user. */
interface CoursePaymentApiService {
    @POST("payments/course/verify")
    suspend fun coursePurchaseSuccess(@Header("authorization") jwtToken: String, @Body request: PaymentSaveRequest): PaymentSuccessResponse
}
