/*
 * The account calls MyAccountViewModel depends on. Every result is a Resource, and its status
 * decides whether the caller treats the call as a success.
 */
package level.game.feature_my_account.domain

import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP
import level.game.level_core.networking.Resource

interface MyAccountRepo {
    suspend fun updateProfile(jwtToken: String): Resource<CommonResponse>
    suspend fun sendContactOtp(jwtToken: String): Resource<CommonResponseOTP>
    suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse>
    /**
     * This is the only call that takes no token. The user is named by the uuid inside
     * ReasonRequest.
     */
    suspend fun storeDeleteReason(reasonRequest: ReasonRequest): Resource<CommonResponse>
    suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly>
}
