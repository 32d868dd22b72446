/*
 * Holds one What's New banner: its image, display name, whether it was seen, and its seen
 * parameter.
 */
package level.game.feature_today.data

import com.google.gson.annotations.SerializedName

data class WhatsNewBannerItem(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("is_seen")
    val isSeen: Boolean,
    @SerializedName("name")
    val bannerName: String,
    @SerializedName("seen_param")
    val seenParam: String
)
