/*
 * Describes one user in the referral withdrawal history, with Gson mapping snake_case keys; every
 * field has a default, so a missing key keeps zero or empty.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralHistoryUser(
        val name: String = "",
        @SerializedName("image_url")
        val imgUrl: String = "",
        @SerializedName("user_id")
        val userId: String = "",
        @SerializedName("withdraw_at")
        val createdAt: String = "",
        @SerializedName("processed_at")
        val processedAt: String = "",
        @SerializedName("is_processed")
        val isProcessed: Int = 0,
        @SerializedName("is_halted")
        val isHalted: Int = 0
)
