/*
 * A Retrofit endpoint that posts a ReasonRequest body with no authorization header;
 * ProfileRepoImpl.storeDeleteReason is its only caller here.
 */
package level.game.feature_profile.data

import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CsmAPiService {
    /** Keeps why a user deleted their account. */
    @POST("v1/delete/reason")
    suspend fun storeDeleteReason(@Body reasonRequest: ReasonRequest): CommonResponse
}
