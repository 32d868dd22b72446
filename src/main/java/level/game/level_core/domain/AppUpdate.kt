/*
 * Holds forced and flexible update flags plus a message, defaulting to false, false and empty
 * text.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdate(
    @SerializedName("force_update")
    val force_update: Boolean? = false,
    @SerializedName("flexible_update")
    val flexible_update: Boolean? = false,
    @SerializedName("flexible_update_message")
    val flexible_update_message: String? = "",
)
