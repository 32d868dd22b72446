/*
 * Pairs a full text with a bold text, read by Gson from snake_case keys.
 */
package level.game.feature_payments.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores SerializedName and uses the property names as keys.
 */
@Serializable
data class BoldText(
    @SerializedName("full_text") val fullText: String,
    @SerializedName("bold_text") val boldText: String,
)
