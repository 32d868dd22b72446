/*
 * Gson maps the reply to a profile image upload, and the JSON key image_url fills imgUrl.
 */
package level.game.feature_profile.domain

import com.google.gson.annotations.SerializedName

data class ProfileImageUpdateResponse(
    val id: Int,
    val message: String,
    @SerializedName("image_url")
    val imgUrl: String
)
