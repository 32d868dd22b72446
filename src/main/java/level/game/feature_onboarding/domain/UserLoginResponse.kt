/*
 * Gson-mapped login reply pairing an integer id with a nested message object.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLoginResponse(
    val id: Int,
    @SerializedName("message")
    val message: UserLoginMessage
)
