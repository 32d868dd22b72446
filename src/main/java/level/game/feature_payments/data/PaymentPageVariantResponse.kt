/*
 * Models a payment page variant response: an id, a variant number and that variant's page data.
 */
package level.game.feature_payments.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentPageVariantResponse(
    val id: Int,
    @SerializedName("variant_id")
    val variantId: Int,
    @SerializedName("data")
    val data: PaymentPageVariantObject
)
