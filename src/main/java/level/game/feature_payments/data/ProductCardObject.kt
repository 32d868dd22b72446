/*
 * Serializable product card model; Gson fills productId from the JSON key "product_id" and the
 * other fields by their own names.
 */
package level.game.feature_payments.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductCardObject(@SerializedName("product_id")
                             val productId: String,
                             val tag: String,
                             val title: String)
