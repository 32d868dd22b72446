/*
 * Describes one referred user in a referral stats response; isClaimed arrives as an Int, not a
 * Boolean.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralUser(
    val name: String = "",
    @SerializedName("image_url")
    val imgUrl: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("is_claimed")
    val isClaimed: Int = 0
)
