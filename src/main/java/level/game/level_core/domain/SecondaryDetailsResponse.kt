/*
 * Gson model mapping the capitalised Status and Details keys onto message and details.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class SecondaryDetailsResponse(
    val id: Int,
    @SerializedName("Status") val message: String,
    @SerializedName("Details") val details: String
)
