/*
 * Every backend call of the course ad goes through ResponseHandler.handle, which receives the JWT,
 * an endpoint label, a method name and the Retrofit call as a lambda. Each call returns the
 * handler's Resource instead of a bare response. The same JWT is both handed to the handler and
 * sent to the service.
 */
package level.game.feature_course_ad.domain

import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseApiService
import level.game.feature_course_ad.data.CoursePaymentApiService
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_course_ad.data.PaymentSuccessResponse
import level.game.feature_course_ad.data.SendOTPResponse
import level.game.feature_course_ad.data.UserLoginResponse
import level.game.level_core.data.PaymentSaveRequest
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/** The course ad's backend calls. */
class CourseRepo(
    private val responseHandler: ResponseHandler,
    private val courseApiService: CourseApiService,
    private val coursePaymentApiService: CoursePaymentApiService,
    private val newCommonApiService: NewCommonApiService,
) {
    /**
     * Only this call and coursePurchaseSuccess send a body. The other calls carry all of their
     * data inside the JWT.
     */
    suspend fun getCourseAdInfo(jwt: String, request: CourseRequest): Resource<CourseAdResponse> =
        responseHandler.handle(jwt, "v1/course/ad", "getCourseAdInfo") { courseApiService.getCourseAdInfo(jwt, request) }

    /**
     * The phone number and login type travel only inside the JWT, so the request has no body.
     */
    suspend fun sendOtp(jwt: String): Resource<SendOTPResponse> =
        responseHandler.handle(jwt, "v1/login/send/otp", "sendOtp") { courseApiService.sendOtp(jwt) }

    /**
     * The session id, code, name and email are all signed into the JWT that this call sends.
     */
    suspend fun verifyOtp(jwt: String): Resource<UserLoginResponse> =
        responseHandler.handle(jwt, "v1/login/verify/otp", "verifyOtp") { courseApiService.verifyOtp(jwt) }

    suspend fun coursePurchaseSuccess(jwt: String, request: PaymentSaveRequest): Resource<PaymentSuccessResponse> =
        responseHandler.handle(jwt, "payments/course/verify", "coursePurchaseSuccess") { coursePaymentApiService.coursePurchaseSuccess(jwt, request) }

    /** Adds a bought course to the user, as an in-app purchase. */
    suspend fun addCourse(jwt: String): Resource<CommonResponse> =
        responseHandler.handle(jwt, "v1/purchase/iap", "addCourse") { newCommonApiService.onIapPurchaseSuccessful(jwt) }
}
