/*
 * Carries a premium offer's product id, offer id and upsell flag.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores SerializedName, so under it the keys are the property names.
 */
@Serializable
data class PremiumOfferResponse(
    val id: Int,
    @SerializedName("product_id") val productId: String,
    @SerializedName("offer_id") val offerId: String,
    @SerializedName("is_upsell") val isUpsell: Boolean
)
