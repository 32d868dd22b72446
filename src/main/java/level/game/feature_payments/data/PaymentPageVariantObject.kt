/*
 * Describes one payment page variant read from JSON: a header image URL, BoldText titles and
 * descriptions for each page section, a plain list of benefit strings, and product card objects
 * looked up by string key.
 */
package level.game.feature_payments.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys in SerializedName are read only by Gson, while kotlinx.serialization matches
 * JSON keys to the Kotlin property names.
 */
@Serializable
data class PaymentPageVariantObject(
    @SerializedName("header_img_url")
    val headerImageUrl: String,
    @SerializedName("header_title")
    val headerText: BoldText,
    @SerializedName("header_desc")
    val headerSubText: BoldText,
    @SerializedName("offer_title")
    val offerTitle: BoldText,
    @SerializedName("offer_desc")
    val offerDesc: BoldText,
    @SerializedName("active_users")
    val activeUsersText: BoldText,
    @SerializedName("iap_title")
    val iapTitle: BoldText,
    @SerializedName("testimonials_title")
    val testimonialsTitle: BoldText,
    @SerializedName("benefits_title")
    val benefitsTitle: BoldText,
    @SerializedName("benefits")
    val benefits: List<String>,
    @SerializedName("experts_text")
    val expertsText: BoldText,
    @SerializedName("product_card_titles")
    val productCardTitles: Map<String, ProductCardObject>,
)
