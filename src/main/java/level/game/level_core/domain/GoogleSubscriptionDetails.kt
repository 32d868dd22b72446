/*
 * Carries one subscription's state; only status is required, and omitted fields default to a free,
 * non-renewing, non-trial plan with an empty subscription id.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The property names already equal the Gson keys, so kotlinx.serialization and Gson read the same
 * JSON fields.
 */
@Serializable
data class GoogleSubscriptionDetails(
    val status: String,
    @SerializedName("subscription_type")
    val subscription_type: String = "free",
    @SerializedName("subscription_id")
    val subscription_id: String = "",
    @SerializedName("auto_renewing")
    val auto_renewing: Boolean = false,
    @SerializedName("free_trial_phase")
    val free_trial_phase: Boolean = false,
)
