/*
 * Holds one referral image record from Gson, mapping JSON key image_url onto imageUrl.
 */
package level.game.feature_post_activity.data

import com.google.gson.annotations.SerializedName

data class ReferralImageResponse (
    val id:Int,
    @SerializedName("image_url")
    val imageUrl: String,
)
