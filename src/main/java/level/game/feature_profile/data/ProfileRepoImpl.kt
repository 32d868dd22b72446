/*
 * Implements ProfileRepository by sending each call to one of four Retrofit services and wrapping
 * it in responseHandler.handle. Every method passes the same three leading arguments: the JWT (or
 * null), the endpoint path, and a label. It then passes a lambda that makes the actual request, so
 * the handler decides when the request runs and returns it as a Resource. The repository keeps no
 * state, so calls can come in any order; ProfileViewModel builds each token before calling.
 */
package level.game.feature_profile.data

import level.game.feature_profile.domain.GaveAppreciateData
import level.game.feature_profile.domain.ProfileImageUpdateResponse
import level.game.feature_profile.domain.ProfileRepository
import level.game.feature_profile.domain.UserAppreciateData
import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import okhttp3.MultipartBody

/**
 * The path and label given to the handler are plain strings, not taken from the Retrofit
 * annotations; renaming an endpoint means changing both places.
 */
class ProfileRepoImpl(
    private val apiService: ProfileAPIService,
    private val profileApiService: ProfileNewApiService,
    private val responseHandler: ResponseHandler,
    private val csmAPiService: CsmAPiService,
    private val newCommonApiService: NewCommonApiService,
) : ProfileRepository {
    override suspend fun updateProfile(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/updateProfile", "updateProfile") { newCommonApiService.updateProfile(jwtToken) }

    override suspend fun updateProfileImage(jwtToken: String, image: MultipartBody.Part): Resource<ProfileImageUpdateResponse> =
        responseHandler.handle(jwtToken, "v1/profile/image", "updateProfileImage") { apiService.updateProfileImage(jwtToken, image) }

    /**
     * isForPhone only chooses the endpoint: for example, true goes to v1/send/phone/otp through
     * sendOtpPhone. The token, built by the ViewModel, already holds the phone or email claim.
     */
    override suspend fun sendVerificationOtp(jwtToken: String, isForPhone: Boolean): Resource<OTPResponse> =
        if (isForPhone) {
            responseHandler.handle(jwtToken, "v1/send/phone/otp", "sendOtpPhone") { newCommonApiService.sendOtpPhone(jwtToken) }
        } else {
            responseHandler.handle(jwtToken, "v1/send/email/otp", "sendOtpEmail") { newCommonApiService.sendOtpEmail(jwtToken) }
        }

    override suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse> =
        responseHandler.handle(jwtToken, "v1/verify/secondary/otp", "verifySecondaryDetails") { newCommonApiService.verifySecondaryDetails(jwtToken) }

    override suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData> =
        responseHandler.handle(jwtToken, "v1/appreciate/user", "appreciateUser") { profileApiService.appreciateUser(jwtToken) }

    override suspend fun getUserAppreciation(jwtToken: String): Resource<UserAppreciateData> =
        responseHandler.handle(jwtToken, "v1/appreciate/details", "getUserAppreciation") { profileApiService.getUserAppreciation(jwtToken) }

    override suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/account/pause", "pauseAccount") { apiService.pauseAccount(jwtToken) }

    /**
     * This is the only call whose handler gets null instead of a token, since CsmAPiService sends
     * no authorization header; the user is named by the uuid inside ReasonRequest.
     */
    override suspend fun storeDeleteReason(reasonRequest: ReasonRequest): Resource<CommonResponse> =
        responseHandler.handle(null, "v1/delete/reason", "storeDeleteReason") { csmAPiService.storeDeleteReason(reasonRequest) }

    /**
     * The handler label is "deleteUser" and the path is v1/delete/user, although the repository
     * method is called deleteAccount.
     */
    override suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly> =
        responseHandler.handle(jwtToken, "v1/delete/user", "deleteUser") { newCommonApiService.deleteUser(jwtToken) }
}
