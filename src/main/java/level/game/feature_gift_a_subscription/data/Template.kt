/*
 * One gift template's header, body and custom message texts plus image URLs; SerializedName maps
 * snake_case JSON keys onto these fields.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class Template(
    @SerializedName("body_text")
    val bodyText: String,
    @SerializedName("custom_message")
    val customMessage: String,
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("cropped_img_url")
    val croppedImageUrl: String,
)
