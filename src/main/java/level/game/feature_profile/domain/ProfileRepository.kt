/*
 * The contract ProfileViewModel uses for the profile backend. Every result comes back as a
 * Resource, and the ViewModel checks its status and data. Every method except storeDeleteReason
 * takes a JWT that the caller has already built with the claims the endpoint reads.
 */
package level.game.feature_profile.domain

import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource
import okhttp3.MultipartBody

/**
 * ProfileRepoImpl is the implementation; each method here maps to exactly one endpoint call.
 */
interface ProfileRepository {
    suspend fun updateProfile(jwtToken: String): Resource<CommonResponse>
    suspend fun updateProfileImage(jwtToken: String, image: MultipartBody.Part): Resource<ProfileImageUpdateResponse>
    suspend fun sendVerificationOtp(jwtToken: String, isForPhone: Boolean): Resource<OTPResponse>
    suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse>
    suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData>
    suspend fun getUserAppreciation(jwtToken: String): Resource<UserAppreciateData>
    suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse>
    suspend fun storeDeleteReason(reasonRequest: ReasonRequest): Resource<CommonResponse>
    suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly>
}
