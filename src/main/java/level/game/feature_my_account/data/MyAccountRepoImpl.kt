/*
 * Implements MyAccountRepo by sending each call through responseHandler.handle, which gets the
 * token, the endpoint path, a label and the call itself. Updating the profile and deleting the
 * user go to NewCommonApiService. Sending the OTP, pausing the account and storing the delete
 * reason go to MyAccountApiService. No call does any work beyond forwarding and wrapping.
 */
package level.game.feature_my_account.data

import level.game.feature_my_account.domain.MyAccountRepo
import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class MyAccountRepoImpl(
    private val apiService: MyAccountApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
) : MyAccountRepo {
    /**
     * The token's claims carry the fields to change. The account view model puts only the new name
     * in them.
     */
    override suspend fun updateProfile(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/updateProfile", "updateProfile") { newCommonApiService.updateProfile(jwtToken) }

    override suspend fun sendContactOtp(jwtToken: String): Resource<CommonResponseOTP> =
        responseHandler.handle(jwtToken, "v1/account/send/otp", "sendContactOtp") { apiService.sendContactOtp(jwtToken) }

    override suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse> =
        responseHandler.handle(jwtToken, "v1/account/pause", "pauseAccount") { apiService.pauseAccount(jwtToken) }

    /**
     * The token is null here because this request carries no authorization header. The
     * ReasonRequest body names the user by uuid instead.
     */
    override suspend fun storeDeleteReason(reasonRequest: ReasonRequest): Resource<CommonResponse> =
        responseHandler.handle(null, "v1/delete/reason", "storeDeleteReason") { apiService.storeDeleteReason(reasonRequest) }

    /**
     * The label names the NewCommonApiService method, not this repository method.
     */
    override suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly> =
        responseHandler.handle(jwtToken, "v1/delete/user", "deleteUser") { newCommonApiService.deleteUser(jwtToken) }
}
