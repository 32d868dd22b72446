package level.game.feature_settings

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface SettingsAPiService {
    /** Saves the user's email-promotion choice, the JWT's promotion_enabled (1 or 0). */
    @GET("v1/updateProfile")
    suspend fun togglePromotionPreference(@Header("authorization") jwtToken: String): CommonResponse
}
