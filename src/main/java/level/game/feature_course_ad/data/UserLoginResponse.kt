/*
 * Top-level login response: an id wrapping the nested UserLoginMessage read from "message".
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

data class UserLoginResponse(
    val id: Int,
    @SerializedName("message")
    val message: UserLoginMessage
)
