/*
 * Holds the content, colours and purchase state of one in-app purchase banner, read from
 * snake_case JSON keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class IapBannerData(
    @SerializedName("banner_image") val bannerUrl: String,
    @SerializedName("background_colour") val bannerColor: String,
    @SerializedName("text_colour") val textColor: String,
    val id: Int,
    val title: String,
    val description: String,
    @SerializedName("button_text") val buttonText: String,
    @SerializedName("is_purchased") val isPurchased: Boolean,
    @SerializedName("userDone") val userDone: Int,
    @SerializedName("total_activities") val totalActivities: Int,
    @SerializedName("short_description") val shortDescription: String? = "",
    @SerializedName("category") val category: String? = ""
)
