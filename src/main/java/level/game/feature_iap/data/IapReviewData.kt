/*
 * Holds one review; Gson fills iapId from the JSON key iap_id.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapReviewData(
    @SerializedName("iap_id")
    val iapId: Int,
    val name: String,
    val rating: Int,
    val review: String
)
