/*
 * Wraps the What's New banner list together with the server's message text.
 */
package level.game.feature_today.data

import com.google.gson.annotations.SerializedName

data class WhatsNewResponse(
    @SerializedName("data")
    val data: List<WhatsNewBannerItem>,
    @SerializedName("message")
    val message: String
)
